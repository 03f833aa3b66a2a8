/*
 * Serializable bean for one comment. It holds the commenter's id, name and head image, the id and
 * name of the user being answered, the text and a time. Beyond plain getters and setters it has
 * getComid, which gives the numeric id as a string.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class CommentInfo implements Serializable{
	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;
	
	//ID
	private int id; 
	//ID
	private String uid;
    //用户昵称
	private String uname; 
	//用户头像地址
	private String uhead; 
	//被评论的用户ID
	private String atuid; 
	//被评论的用户昵称
	private String atuname; 
	//评论内容
	private String comment; 
	//评论时间
	private long time;
	
	/**
	 * Leaves id and time at 0 and every string null.
	 */
	public CommentInfo(){}

	/**
	 * Five adjacent String parameters (uid, uname, uhead, atuid, atuname) compile in any order, so
	 * a swap silently mixes the fields.
	 */
	public CommentInfo(int id, String uid, String uname, String uhead,
			String atuid, String atuname, String comment, long time) {
		super();
		this.id = id;
		this.uid = uid;
		this.uname = uname;
		this.uhead = uhead;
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

	public String getComment() {
		return comment;
	}

	public int getId() {
		return id;
	}

	/** The comment's id as the text the reply calls send it as. */
	public String getComid() {
		// Built fresh from id on each call. For example, id 57 gives "57", and an object from the
		// no-argument constructor gives "0".
		return String.valueOf(id);
	}

	public long getTime() {
		return time;
	}

	public String getUhead() {
		return uhead;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setAtuid(String atuid) {
		this.atuid = atuid;
	}

	public void setAtuname(String atuname) {
		this.atuname = atuname;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUhead(String uhead) {
		this.uhead = uhead;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

}
