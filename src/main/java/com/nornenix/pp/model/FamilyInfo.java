/*
 * A mutable family record, mapped to table t_family by the xUtils Table annotation, holding an id
 * and name plus lists of FamilyMemberInfo and BabyInfo. The lists stay null unless the constructor
 * or a setter supplies them; the add methods create an ArrayList on first use. The remove methods
 * match entries by bid or uid rather than by reference, and each removes at most one entry.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "t_family")
public class FamilyInfo implements Serializable {
	private int id;
	private String fid;
	private String fname;
	private List<FamilyMemberInfo> familyMemberList;
	private List<BabyInfo> babyList;
		
	public FamilyInfo() {
		super();
	}

	/**
	 * Takes raw List arguments and stores the references as given, so element types are not
	 * checked here and a later change to the caller's list shows up in this object.
	 */
	public FamilyInfo(int id, String fid, String fname, List familyMemberList, List babyList) {
		super();
		this.id = id;
		this.fid = fid;
		this.fname = fname;
		this.familyMemberList = familyMemberList;
		this.babyList = babyList;
	}

	/**
	 * A null list is replaced with a new ArrayList before the add, so callers never need to
	 * initialise babyList first.
	 */
	public void addBaby(BabyInfo babyInfo) {
		if (babyList == null) 
			babyList = new ArrayList<BabyInfo>();
		babyList.add(babyInfo);
	}
	
	public void addFamilyMember(FamilyMemberInfo familyMemberInfo) {
		if (familyMemberList == null)
			familyMemberList = new ArrayList<FamilyMemberInfo>();
		familyMemberList.add(familyMemberInfo);
	}

	public List<BabyInfo> getBabyList() {
		return babyList;
	}

	public List<FamilyMemberInfo> getFamilyMemberList() {
		return familyMemberList;
	}

	public String getFid() {
		return fid;
	}

	public String getFname() {
		return fname;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns without effect when the list or the argument is null. It removes the first element
	 * whose getBid equals the argument's bid, then returns at once, so index shifting after the
	 * removal never matters. Each entry and the argument need a non-null bid.
	 */
	public void removeBaby(BabyInfo babyInfo) {
		if (babyList == null || babyInfo == null) return;
		for (int i = 0; i < babyList.size(); i++) {
			if (((BabyInfo)babyList.get(i)).getBid().equals(babyInfo.getBid())) {
				babyList.remove(i);
				return;
			}
		}
	}
	
	/**
	 * Same scheme as removeBaby, keyed on getUid. With entries holding uids u1, u2, u1, removing
	 * one with uid u1 deletes only index 0 and leaves the later u1.
	 */
	public void removeFamilyMemberInfo(FamilyMemberInfo familyMemberInfo) {
		if (familyMemberList == null || familyMemberInfo == null) return;
		for (int i = 0; i < familyMemberList.size(); i++) {
			if (((FamilyMemberInfo)familyMemberList.get(i)).getUid().equals(familyMemberInfo.getUid())) {
				familyMemberList.remove(i);
				return;
			}
		}
	}
	
	public void setBabyList(List babyList) {
		this.babyList = babyList;
	}

	public void setFamilyMemberList(List familyMemberList) {
		this.familyMemberList = familyMemberList;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setId(int id) {
		this.id = id;
	}
}
