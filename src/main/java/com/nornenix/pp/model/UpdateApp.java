/*
 * Holds app update details as three strings: a download url, the newest version and a description.
 * All are filled through setters, since only the empty constructor exists.
 */
package com.nornenix.pp.model;

import java.io.Serializable;

public class UpdateApp implements Serializable {
	
	private String appUrl;//更新的app地址
	private String maxVer;//最新版本号
	private String desc;//更新的描述
	
	public UpdateApp(){}

	public String getAppUrl() {
		return appUrl;
	}

	public String getDesc() {
		return desc;
	}

	public String getMaxVer() {
		return maxVer;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMaxVer(String maxVer) {
		this.maxVer = maxVer;
	}
	
}
