/*
 * Serializable bean for one view of a baby's item, mapped by xUtils @Table to table t_baby_view.
 * It holds the baby's id, name and head path, the viewer's id, name and head URL, the viewed
 * target's id and URL, a notification status and the view time. Plain getters and setters pass
 * values through without checks.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Table name that the xUtils database layer uses for these rows; changing it points storage at a
 * different table.
 */
@Table(name = "t_baby_view")
public class BabyViewInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Int id held apart from rid, the id of the viewed target.
	 */
	private int id;

	private String babyId;//宝宝ID
	private String babyName;//宝宝名字
	private String babyHeadPath;//宝宝头像路径
	private String viewUid;//查看者
	private String viewUname;//查看者名字
	private String viewUHeadPath;//查看者头像路径URL
	private long rid;//查看对像ID
	private short status;//状态 0:未通知他人 1:已通知
	private String resUrl;//查看对像URL
	private long createTime;//查看时间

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

	public String getViewUHeadPath() {
		return viewUHeadPath;
	}

	public String getViewUid() {
		return viewUid;
	}

	public String getViewUname() {
		return viewUname;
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

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public void setViewUHeadPath(String viewUHeadPath) {
		this.viewUHeadPath = viewUHeadPath;
	}

	public void setViewUid(String viewUid) {
		this.viewUid = viewUid;
	}

	public void setViewUname(String viewUname) {
		this.viewUname = viewUname;
	}

	
}
