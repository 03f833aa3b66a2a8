/*
 * One height and weight entry linked to a bid, with an int id, an int recordtime, an rid string
 * and an int state. It is Serializable, and every field has a plain getter and setter.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class RecordWeightHeightInfo implements Serializable{
	
	private int id;
	private String bid;
	/**
	 * An int, so any time value stored here must fit in 32 bits.
	 */
	private int recordtime;
	private float height;
	private float weight;
	private String rid;
	private int state;
	
	public RecordWeightHeightInfo(){}
	
	/**
	 * Parameter order differs from field order: height and weight come before recordtime. For
	 * example, new RecordWeightHeightInfo(1, bid, 75.5f, 9.8f, t, rid, 0) stores 75.5 as height,
	 * 9.8 as weight and t as recordtime.
	 */
	public RecordWeightHeightInfo(int id, String bid, float height, float weight, int recordtime, String rid, int state){
		this.id = id;
		this.bid = bid;
		this.height = height;
		this.weight = weight;
		this.recordtime = recordtime;
		this.rid = rid;
		this.state = state;
	}

	public String getBid() {
		return bid;
	}

	public float getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public int getRecordtime() {
		return recordtime;
	}

	public String getRid() {
		return rid;
	}

	public int getState() {
		return state;
	}

	public float getWeight() {
		return weight;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setRecordtime(int recordtime) {
		this.recordtime = recordtime;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	

}
