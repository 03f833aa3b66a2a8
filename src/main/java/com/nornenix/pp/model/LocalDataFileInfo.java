/*
 * Holds a cached copy of an interface's JSON response as raw text, alongside an id, a postTime
 * stamp and a bid; the class only stores and returns these values and does no parsing.
 */
package com.nornenix.pp.model;

/**
 * 本地数据文件（即接口返回的JSON文件内容）
 * 
 */
public class LocalDataFileInfo {
	private int id;
	private long postTime;
	private String bid;
	/**
	 * Kept as an unparsed string; callers must parse it themselves.
	 */
	private String jsonData;

	public LocalDataFileInfo() {
		super();
	}

	public LocalDataFileInfo(int id, long postTime, String bid, String jsonData) {
		super();
		this.id = id;
		this.postTime = postTime;
		this.bid = bid;
		this.jsonData = jsonData;
	}

	public String getBid() {
		return bid;
	}

	public int getId() {
		return id;
	}

	public String getJsonData() {
		return jsonData;
	}

	public long getPostTime() {
		return postTime;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public void setPostTime(long postTime) {
		this.postTime = postTime;
	}

}
