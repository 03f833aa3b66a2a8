/*
 * Pairs one FriendInfo with a list of BabyInfo entries, on top of the inherited parse status. The
 * list may start null and is created by addBaby on first use.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserFriendInfo extends ParserResult{

	private FriendInfo friend;
	private List babyList;
	
	public ParserFriendInfo(){}
	
	public ParserFriendInfo(FriendInfo friend, List babyList){
		this.friend = friend;
		this.babyList = babyList;
	}
	
	/**
	 * Creates the list lazily, so adds still work after the empty constructor or
	 * setBabyList(null).
	 */
	public void addBaby(BabyInfo baby){
		if(babyList == null){
			babyList = new ArrayList<BabyInfo>();
		}
		babyList.add(baby);
	}

	public List getBabyList() {
		return babyList;
	}

	public FriendInfo getFriend() {
		return friend;
	}

	public void setBabyList(List babyList) {
		this.babyList = babyList;
	}

	public void setFriend(FriendInfo friend) {
		this.friend = friend;
	}
	
}
