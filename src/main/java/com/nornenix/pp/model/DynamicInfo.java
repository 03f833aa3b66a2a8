/*
 * A plain mutable record of ten fields, filled through the all-arguments constructor or the
 * setters and read back through the getters. It does no validation or copying, so null strings and
 * any int or long values are stored exactly as given. DynamicShowInfo carries one of these as its
 * message.
 */
package com.nornenix.pp.model;

public class DynamicInfo {
	private int id;
	private int scope;
	private String tid;
	private String sbid;
	private String suid;
	private String suname;
	private String suhead;
	private String content;
	/**
	 * Held as a long, unlike the int id and scope; this class does not fix a unit for it.
	 */
	private long time;
	private String resurl;
	
	public DynamicInfo() {
		super();
	}

	/**
	 * Arguments map one to one onto the fields in declaration order. Seven of them are Strings, so
	 * swapping two of those still compiles and silently stores values in the wrong fields.
	 */
	public DynamicInfo(int id, int scope, String tid, String sbid, String suid, String suname, String suhead,
			String content, long time, String resurl) {
		super();
		this.id = id;
		this.scope = scope;
		this.tid = tid;
		this.sbid = sbid;
		this.suid = suid;
		this.suname = suname;
		this.suhead = suhead;
		this.content = content;
		this.time = time;
		this.resurl = resurl;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getResurl() {
		return resurl;
	}

	public String getSbid() {
		return sbid;
	}

	public int getScope() {
		return scope;
	}

	public String getSuhead() {
		return suhead;
	}

	public String getSuid() {
		return suid;
	}

	public String getSuname() {
		return suname;
	}

	public String getTid() {
		return tid;
	}

	public long getTime() {
		return time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setResurl(String resurl) {
		this.resurl = resurl;
	}

	public void setSbid(String sbid) {
		this.sbid = sbid;
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	public void setSuhead(String suhead) {
		this.suhead = suhead;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public void setSuname(String suname) {
		this.suname = suname;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
}
