/*
 * Pairs two strings for one settings row, mName and mNextName. Its accessors keep the m prefix in
 * their names, as getmName and setmNextName.
 */
package com.nornenix.pp.model;

public class SettingItemInfo {
	
	private String mName;
	private String mNextName;
	
	public SettingItemInfo(){}
	
	public SettingItemInfo(String mName, String mNextName){
		this.mName = mName;
		this.mNextName = mNextName;
	}

	public String getmName() {
		return mName;
	}

	public String getmNextName() {
		return mNextName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmNextName(String mNextName) {
		this.mNextName = mNextName;
	}
	
	

}
