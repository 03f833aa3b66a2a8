/*
 * A serializable mutable record for one family member, with eight fields set through the full
 * constructor or the setters. FamilyInfo.removeFamilyMemberInfo identifies members by uid.
 * FamilyMemberShowInfo extends this class and replaces the reltype accessors with its own field.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class FamilyMemberInfo implements Serializable {
	/**
	 * Java serialization compares this id on read, so changing it makes previously serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int nid;
	private String fid;
	private String uid;
	private int reltype;
	private int invitetype;
	private String name;
	private String head;
	
	public FamilyMemberInfo() {
		super();
	}

	/**
	 * Arguments follow field declaration order. Five ints and three Strings are interleaved, so a
	 * wrong order can still compile.
	 */
	public FamilyMemberInfo(int id, int nid, String fid, String uid, int reltype, int invitetype, String name,
			String head) {
		super();
		this.id = id;
		this.nid = nid;
		this.fid = fid;
		this.uid = uid;
		this.reltype = reltype;
		this.invitetype = invitetype;
		this.name = name;
		this.head = head;
	}

	public String getFid() {
		return fid;
	}

	public String getHead() {
		return head;
	}

	public int getId() {
		return id;
	}

	public int getInvitetype() {
		return invitetype;
	}

	public String getName() {
		return name;
	}

	public int getNid() {
		return nid;
	}

	public int getReltype() {
		return reltype;
	}

	public String getUid() {
		return uid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInvitetype(int invitetype) {
		this.invitetype = invitetype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public void setReltype(int reltype) {
		this.reltype = reltype;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
