/*
 * A serializable record of one user-to-user relation, mapped by the xUtils db @Table annotation to
 * the table t_user_rel. It holds the owner uid, the related uid and name, a friend name, an int id
 * and a byte status. It exposes them only through plain getters and setters, with no checks or
 * derived values.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "t_user_rel")
public class UserRelationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String uid;

	private String relationUid;

	private int id;

	private String relationName;

	private String friendUname; // 好友名
	
	/**
	 * Kept as a byte, so only values from -128 to 127 fit; no value is given a meaning here.
	 */
	private byte status;
	
	
	public String getFriendUname() {
		return friendUname;
	}

	public int getId() {
		return id;
	}

	public String getRelationName() {
		return relationName;
	}

	public String getRelationUid() {
		return relationUid;
	}

	public byte getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}

	public void setFriendUname(String friendUname) {
		this.friendUname = friendUname;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

	public void setRelationUid(String relationUid) {
		this.relationUid = relationUid;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
