/*
 * Serializable bean for one comment on a baby's item. It holds the baby's id, name and head path,
 * the commenter's id, name and head path, the target id rid, the other party's id, a notification
 * status, a result URL, a creation time and the comment text. The xUtils @Table annotation maps it
 * to a database table. Its getters and setters move values in and out with no checks, so the
 * status can take any short value.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Table name that the xUtils database layer uses for these rows; changing it points storage and
 * queries at a different table.
 */
@Table(name = "t_baby_comment")
public class BabyCommentInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	private int id;//评论ID
	private String babyId;//宝宝ID=uid
	private String babyName;//宝宝名字
	private String babyHeadPath;//宝宝头像路径
	private String commentUid;//评论者=uid
	private String commentUname;//评论者名字
	private String commentUHeadPath;//评论者头像路径
	private long rid;//对象ID
	private String linkUid;//对方ID
	private short status;//状态 0:未通知他人 1:已通知
	private String resUrl;//返回URL
	/**
	 * Creation time as a raw long. Nothing here sets it, so a new object holds 0 until
	 * setCreateTime is called.
	 */
	private long createTime;
	
	/**
	 * The comment text itself; null until setComment is called.
	 */
	private String comment;
	
	public String getBabyHeadPath() {
		return babyHeadPath;
	}

	public String getBabyId() {
		return babyId;
	}

	public String getBabyName() {
		return babyName;
	}

	public String getComment() {
		return comment;
	}

	public String getCommentUHeadPath() {
		return commentUHeadPath;
	}

	public String getCommentUid() {
		return commentUid;
	}

	public String getCommentUname() {
		return commentUname;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getLinkUid() {
		return linkUid;
	}

	public String getResUrl() {
		return resUrl;
	}

	public long getRid() {
		return rid;
	}

	/**
	 * Status exactly as set; the setter does not limit it to the 0 and 1 that the field comment
	 * lists.
	 */
	public short getStatus() {
		return status;
	}

	public void setBabyHeadPath(String babyHeadPath) {
		this.babyHeadPath = babyHeadPath;
	}

	public void setBabyId(String babyId) {
		this.babyId = babyId;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentUHeadPath(String commentUHeadPath) {
		this.commentUHeadPath = commentUHeadPath;
	}

	public void setCommentUid(String commentUid) {
		this.commentUid = commentUid;
	}

	public void setCommentUname(String commentUname) {
		this.commentUname = commentUname;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLinkUid(String linkUid) {
		this.linkUid = linkUid;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public void setStatus(short status) {
		this.status = status;
	}
	
}
