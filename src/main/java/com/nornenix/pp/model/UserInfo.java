/*
 * A serializable holder for one user's profile and account fields, filled either by the full
 * constructor or field by field through plain getters and setters. Most fields start at Java
 * defaults (0 or null); gender starts at -1 and acctype at 1. The full constructor overwrites
 * every field, these two included, with the values passed. No method validates or derives
 * anything, so whatever a caller stores is returned unchanged.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	protected int id;
	protected String nickName;
	protected String head;
	private int nid;
	private String uid;
	private String sid;
	private String ssid ;
	private String fid;
	/**
	 * Set to -1 both here and in the no-arg constructor, so an object built empty reports -1 until
	 * setGender or the full constructor replaces it.
	 */
	private int gender = -1;
	private int birthtype;
	private int birthday;
	private String phoneNum;
	private String password;
	private String area;
	/**
	 * Starts at 1 through both this initializer and the no-arg constructor; the full constructor
	 * takes the caller's value instead, 0 included.
	 */
	private int acctype = 1;

	/**
	 * Leaves every field except acctype and gender at its Java default, so string fields read back
	 * as null until set.
	 */
	public UserInfo() {
		acctype = 1;
		gender = -1;
	}

	/**
	 * Copies each argument as given, with no checks: a null string is stored as null and any int
	 * is accepted for gender, acctype and the birth fields.
	 */
	public UserInfo(int id, String nickName, String head, int nid,
			String uid, String sid, String ssid, String fid, int gender, int birthtype, int birthday, String phoneNum, String password, String area, int acctype) {

		super();
		this.id = id;
		this.nickName = nickName;
		this.head = head;
		this.nid = nid;
		this.uid = uid;
		this.sid = sid;
		this.ssid = ssid;
		this.fid = fid;
		this.gender = gender;
		this.birthtype = birthtype;
		this.birthday = birthday;
		this.phoneNum = phoneNum;
		this.password = password;
		this.area = area;
		this.acctype = acctype;
	}

	/**
	 * Exposes the serialization version constant; it changes nothing on the instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getAcctype() {
		return acctype;
	}

	public String getArea() {
		return area;
	}

	public int getBirthday() {
		return birthday;
	}

	public int getBirthtype() {
		return birthtype;
	}

	public String getFid() {
		return fid;
	}

	public int getGender() {
		return gender;
	}

	public String getHead() {
		return head;
	}

	public int getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public int getNid() {
		return nid;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getSid() {
		return sid;
	}

	public String getSsid() {
		return ssid;
	}

	public String getUid() {
		return uid;
	}

	public void setAcctype(int acctype) {
		this.acctype = acctype;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setBirthday(int birthday) {
		this.birthday = birthday;
	}

	public void setBirthtype(int birthtype) {
		this.birthtype = birthtype;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
