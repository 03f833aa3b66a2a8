/*
 * Serializable bean for one like on a baby's item, mapped by xUtils @Table to table t_baby_like.
 * It holds the baby's id, name and head path, the liker's id, name and head URL, the liked
 * target's id and URL, a notification status and the like time. Plain getters and setters pass
 * values through without checks.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Table name that the xUtils database layer uses for these rows; changing it points storage at a
 * different table.
 */
@Table(name = "t_baby_like")
public class BabyLikeInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	private int id;//点赞ID
	private String babyId;//宝宝ID
	private String babyName;//宝宝名字
	private String babyHeadPath;//宝宝头像路径
	private String likeUid;//点赞者ID
	private String likeUname;//点赞者名字
	private String likeUHeadPath;//点赞者头像路径URL
	private long rid;//点赞对像ID
	private short status;//状态 0:未通知他人 1:已通知
	private String resUrl;//点赞对像URL
	private long createTime;//点赞时间

	public String getBabyHeadPath() {
		return babyHeadPath;
	}

	public String getBabyId() {
		return babyId;
	}

	public String getBabyName() {
		return babyName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getLikeUHeadPath() {
		return likeUHeadPath;
	}

	public String getLikeUid() {
		return likeUid;
	}

	public String getLikeUname() {
		return likeUname;
	}

	public String getResUrl() {
		return resUrl;
	}

	public long getRid() {
		return rid;
	}

	/**
	 * Status exactly as set; nothing holds it to the 0 and 1 that the field comment lists.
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

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLikeUHeadPath(String likeUHeadPath) {
		this.likeUHeadPath = likeUHeadPath;
	}

	public void setLikeUid(String likeUid) {
		this.likeUid = likeUid;
	}

	public void setLikeUname(String likeUname) {
		this.likeUname = likeUname;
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
