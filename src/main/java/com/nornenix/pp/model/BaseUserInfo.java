/*
 * Serializable bean filled through its setters; the @Table annotation maps it to t_base_user for
 * the xUtils database, and every getter returns the field as last set, with no checking.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A user in a like list (uid, nickname, head image url) and the time of the like.
 */
@Table(name = "t_base_user")
public class BaseUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds its own id rather than extending BaseInfo; xUtils takes a field named id as the
	 * table's key.
	 */
	private int id;
	private String uid;
	private String uname;
	private String uhead;
	private long time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUhead() {
		return uhead;
	}

	public void setUhead(String uhead) {
		this.uhead = uhead;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
