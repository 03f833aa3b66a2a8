/*
 * Holds a family list and a friend list on top of ParserResult; a response may fill either, both
 * or neither, and each list stays null until it is added to or set.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表与亲友列表解析结果，未用到的字段为空即可。<br>
 */
public class ParserFamilyInfo extends ParserResult {
	/** 返回用户所关联的家庭列表 */
	private List familyList;
	/** 返回用户亲友列表 */
	private List friendList;
	
	public ParserFamilyInfo() {
		super();
	}

	public ParserFamilyInfo(int status, int code, String message) {
		super(status, code, message);
	}

	/**
	 * Like the two-list constructor, this one calls ParserResult's no-argument constructor
	 * implicitly.
	 */
	public ParserFamilyInfo(List familyList) {
		this.familyList = familyList;
	}
	
	public ParserFamilyInfo(List familyList, List friendList) {
		this.familyList = familyList;
		this.friendList = friendList;
	}

	/**
	 * Creates the list on first use; addFriend works the same way on friendList.
	 */
	public void addFamily(FamilyInfo familyItem) {
		if (familyList == null) {
			familyList = new ArrayList();
		}
		familyList.add(familyItem);
	}
	
	public void addFriend(FriendInfo friendItem) {
		if (friendList == null) {
			friendList = new ArrayList();
		}
		friendList.add(friendItem);
	}

	public List getFamilyList() {
		return familyList;
	}
	
	public List getFriendList() {
		return friendList;
	}

	public void setFamilyList(List familyList) {
		this.familyList = familyList;
	}
	
	public void setFriendList(List friendList) {
		this.friendList = friendList;
	}
	
}
