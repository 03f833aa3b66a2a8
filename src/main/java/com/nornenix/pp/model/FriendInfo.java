/*
 * A serializable friend record, mapped to table t_friend by the xUtils Table annotation. It pairs
 * two user id strings with a remark, a nickname, a head and two int follow fields. Only the
 * implicit no-argument constructor exists, so strings start null and ints start at 0 until set.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="t_friend")
public class FriendInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private int id;
	private int nid;
	private String muid;
	private String fuid;
	private String remark;
	
	private String nickname;
	/**
	 * Stored as int rather than boolean. This class gives no particular values a meaning, so
	 * callers decide the encoding, and 0 is the unset default.
	 */
	private int isfollow;
	private int myisfollow;
	private String head;
	
	public String getFuid() {
		return fuid;
	}
	public String getHead() {
		return head;
	}
	public int getId() {
		return id;
	}
	public int getIsfollow() {
		return isfollow;
	}
	public String getMuid() {
		return muid;
	}
	public int getMyisfollow() {
		return myisfollow;
	}
	public String getNickname() {
		return nickname;
	}
	public int getNid() {
		return nid;
	}
	public String getRemark() {
		return remark;
	}
	public void setFuid(String fuid) {
		this.fuid = fuid;
	}
	public void setHead(String head) {
		this.head = head;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}
	public void setMuid(String muid) {
		this.muid = muid;
	}
	public void setMyisfollow(int myisfollow) {
		this.myisfollow = myisfollow;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setNid(int nid) {
		this.nid = nid;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
