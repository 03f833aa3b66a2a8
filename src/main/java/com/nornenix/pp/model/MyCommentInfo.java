/*
 * Holds one comment on the user's photo: a local id, the resource and comment identifiers, the
 * @-mentioned user's id and name, the text and a long time value.
 */
package com.nornenix.pp.model;

/**
 * 我的照片的评论Model
 */
public class MyCommentInfo {
	/* ID */
	private int id;
	/* 资源ID */
	private String rid;
	/* 评论ID */
	private String cid;
	/* 被@的用户ID */
	private String atuid;
	/* 被@的用户的名称 */
	private String atuname;
	/* 评论 */
	private String comment;
	/* 时间 */
	private long time;

	/**
	 * Leaves all fields null or 0.
	 */
	public MyCommentInfo() {
	}

	/**
	 * Takes cid before rid, the reverse of the field order; both are Strings, so swapping them
	 * compiles and silently stores each id in the other field.
	 */
	public MyCommentInfo(int id, String cid, String rid, String atuid,
			String atuname, String comment, long time) {
		super();
		this.id = id;
		this.cid = cid;
		this.rid = rid;
		this.atuid = atuid;
		this.atuname = atuname;
		this.comment = comment;
		this.time = time;
	}

	public String getAtuid() {
		return atuid;
	}

	public String getAtuname() {
		return atuname;
	}

	public String getCid() {
		return cid;
	}

	public String getComment() {
		return comment;
	}

	public int getId() {
		return id;
	}

	public String getRid() {
		return rid;
	}

	public long getTime() {
		return time;
	}

	public void setAtuid(String atuid) {
		this.atuid = atuid;
	}

	public void setAtuname(String atuname) {
		this.atuname = atuname;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
