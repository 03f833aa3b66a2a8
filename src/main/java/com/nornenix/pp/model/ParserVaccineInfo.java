/*
 * Parse result for vaccine data on top of the status fields: a bid string, a lastTime long and a
 * vacs string, all set after construction.
 */
package com.nornenix.pp.model;

public class ParserVaccineInfo extends ParserResult{

	private static final long serialVersionUID = 1L;

	private String bid;
	private long lastTime;
	private String vacs;
	
	public ParserVaccineInfo(){}
	
	/**
	 * Builds an error outcome; bid and vacs stay null and lastTime 0.
	 */
	public ParserVaccineInfo(int status,int errorcode,String errortext){
		super(status,errorcode,errortext);
	}

	public String getBid() {
		return bid;
	}

	public long getLastTime() {
		return lastTime;
	}

	public String getVacs() {
		return vacs;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public void setVacs(String vacs) {
		this.vacs = vacs;
	}
	
	
}
