/*
 * Plain value holder for an int id, a name and a url. It is filled either by the three-argument
 * constructor or by setters after the empty one, and is not Serializable.
 */
package com.nornenix.pp.model;

public class PcSearchInfo {
	
	private int id;
	private String pcName;
	private String pcUrl;
	
	public PcSearchInfo(){}
	
	public PcSearchInfo(int id, String pcName, String pcUrl){
		this.id = id;
		this.pcName = pcName;
		this.pcUrl = pcUrl;
	}

	public int getId() {
		return id;
	}

	public String getPcName() {
		return pcName;
	}

	public String getPcUrl() {
		return pcUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPcName(String pcName) {
		this.pcName = pcName;
	}

	public void setPcUrl(String pcUrl) {
		this.pcUrl = pcUrl;
	}
	

}
