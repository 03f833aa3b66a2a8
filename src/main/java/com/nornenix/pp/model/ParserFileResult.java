/*
 * Carries the outcome of a file-related parse. It is either an error built from the inherited
 * status, code and text, or a resource's id, name and url. Each argument constructor fills one
 * side only and leaves the other null or zero.
 */
package com.nornenix.pp.model;

public class ParserFileResult extends ParserResult{
	
	private String resourceid;
	private String resourcename;
	private String resourceurl;
	
	
	public ParserFileResult (){}
	
	public ParserFileResult (int status,int errorcode,String errortext){
		super(status,errorcode,errortext);
	}
	
	/**
	 * Leaves status and errorcode at 0 and errortext null.
	 */
	public ParserFileResult (String resourceid,String resourcename,String resourceurl){
		this.resourceid = resourceid;
		this.resourcename = resourcename;
		this.resourceurl = resourceurl;
	}

	public String getResourceid() {
		return resourceid;
	}

	public String getResourcename() {
		return resourcename;
	}

	public String getResourceurl() {
		return resourceurl;
	}

	public void setResourceid(String resourceid) {
		this.resourceid = resourceid;
	}

	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}

	public void setResourceurl(String resourceurl) {
		this.resourceurl = resourceurl;
	}
	
}
