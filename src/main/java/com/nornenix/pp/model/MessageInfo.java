/*
 * Holds one received message: a local id, a mid string, two int codes mType and sType, the body
 * text and createTime as a long. The accessors are spelled getmBody, getmType and getsType to
 * match the field names.
 */
package com.nornenix.pp.model;

/**
 * 消息信息，提供各字段的get()/set()
 * 
 */
public class MessageInfo {
	private int id;
	private String mid;
	private int mType;
	private int sType;
	private String mBody;
	private long createTime;// 接收时间

	public MessageInfo() {
		super();
	}

	/**
	 * mType and sType are adjacent ints, so passing them in the wrong order compiles and silently
	 * swaps them.
	 */
	public MessageInfo(int id, String mid, int mType, int sType,
			String mBody, long createTime) {
		super();
		this.id = id;
		this.mid = mid;
		this.mType = mType;
		this.sType = sType;
		this.mBody = mBody;
		this.createTime = createTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public String getMid() {
		return mid;
	}

	public String getmBody() {
		return mBody;
	}

	public int getmType() {
		return mType;
	}

	public int getsType() {
		return sType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setmBody(String mBody) {
		this.mBody = mBody;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public void setsType(int sType) {
		this.sType = sType;
	}
}
