/*
 * Holds UserInfo entries of a parsed user list. With the empty constructor the list starts null,
 * and addUser creates it on first call.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserUserListInfo extends ParserResult {
	
	private List userList;
	
	public ParserUserListInfo(){}
	
	public ParserUserListInfo(List userList){
		this.userList = userList;
	}
	
	public void addUser(UserInfo user){
		if(userList==null){
			userList = new ArrayList<UserInfo>();
		}
		userList.add(user);
	}

	public List getUserList() {
		return userList;
	}

	public void setUserList(List userList) {
		this.userList = userList;
	}
	

}
