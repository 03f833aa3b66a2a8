/*
 * Pairs a resource type string with the count of items of that type; the two-argument constructor
 * takes restype first, while the fields are declared count first.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

/**
 * 媒体资源数量信息（资源类型与数量）
 * 
 */
public class MediaCountInfo implements Serializable {
	private int count;
	private String restype;

	public MediaCountInfo() {
		super();
	}

	public MediaCountInfo(String restype, int count) {
		super();
		this.restype = restype;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public String getRestype() {
		return restype;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRestype(String restype) {
		this.restype = restype;
	}
}
