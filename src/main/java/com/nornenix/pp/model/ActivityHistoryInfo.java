/*
 * Serializable bean for one past activity as a user sees it: its id, type, subject, thumbnail and
 * banner addresses, extension text, start and end times, and whether the user took part. All
 * fields are private and are reached only through plain getters and setters. None of these check
 * their input, so any value passes through unchanged, null strings and out-of-order times
 * included.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class ActivityHistoryInfo implements Serializable{
	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	//活动ID  
	private String aid; 
	//活动类型
	private int atype;
    //活动主题
	private String subject; 
	//活动缩略图地址
	private String surl; 
	//活动banner图地址
	private String burl; 
	//活动内容扩展字段
	private String ext; 
	//活动开始时间
	private long begintime; 
	//活动结束时间 
	private long endtime; 
	//是否参与活动 0:未参与 1:已参与
	private int partin; 
	
	/**
	 * Numeric id kept apart from the string activity id aid; nothing here links the two, so each
	 * must be set on its own.
	 */
	private int  id;

	public String getAid() {
		return aid;
	}

	public int getAtype() {
		return atype;
	}

	/**
	 * Returns the start time exactly as set; nothing checks that it comes before the end time.
	 */
	public long getBegintime() {
		return begintime;
	}

	public String getBurl() {
		return burl;
	}

	public long getEndtime() {
		return endtime;
	}

	public String getExt() {
		return ext;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the participation flag as stored; the setter does not hold it to the 0 and 1 that
	 * the field comment lists.
	 */
	public int getPartin() {
		return partin;
	}

	public String getSubject() {
		return subject;
	}

	public String getSurl() {
		return surl;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setAtype(int atype) {
		this.atype = atype;
	}

	public void setBegintime(long begintime) {
		this.begintime = begintime;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPartin(int partin) {
		this.partin = partin;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSurl(String surl) {
		this.surl = surl;
	}
	
}
