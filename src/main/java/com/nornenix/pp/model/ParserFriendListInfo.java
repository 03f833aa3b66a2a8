/*
 * Collects FriendInfo entries for a parsed friend list. The list stays null until addFriend, the
 * constructor or the setter supplies one.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserFriendListInfo extends ParserResult{
	
	private List friendList;
	
	public ParserFriendListInfo(){}
	
	public ParserFriendListInfo(List friendList){
		this.friendList = friendList;
	}
	
	public void addFriend(FriendInfo friend){
		if(friendList == null){
			friendList = new ArrayList();
		}
		friendList.add(friend);
	}

	public List getFriendList() {
		return friendList;
	}

	/**
	 * Replaces the whole friend list, including with null, which addFriend then recreates.
	 */
	public void setBabyList(List friendList) {
		this.friendList = friendList;
	}
}
