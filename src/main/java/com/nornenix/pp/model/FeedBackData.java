/*
 * Holds four strings for one feedback entry, with plain getters and setters. There is no explicit
 * constructor and no default values, so each field is null until its setter runs, and no check
 * ties the date strings to any format.
 */
package com.nornenix.pp.model;

public class FeedBackData {
	private String strFeedBack;
	private String strFeedBackDate;
	private String strFeedContent;
	private String strInDate;

	public String getStrFeedBack() {
		return strFeedBack;
	}

	public String getStrFeedBackDate() {
		return strFeedBackDate;
	}

	public String getStrFeedContent() {
		return strFeedContent;
	}

	public String getStrInDate() {
		return strInDate;
	}

	public void setStrFeedBack(String strFeedBack) {
		this.strFeedBack = strFeedBack;
	}

	public void setStrFeedBackDate(String strFeedBackDate) {
		this.strFeedBackDate = strFeedBackDate;
	}

	public void setStrFeedContent(String strFeedContent) {
		this.strFeedContent = strFeedContent;
	}

	public void setStrInDate(String strInDate) {
		this.strInDate = strInDate;
	}

}
