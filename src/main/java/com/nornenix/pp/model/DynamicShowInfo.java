/*
 * Pairs one DynamicInfo with two boolean flags and a day string for display. Nothing here ties the
 * flags to whether day or message is set, so callers must keep them consistent.
 */
package com.nornenix.pp.model;

public class DynamicShowInfo {
	private boolean isDay;
	private boolean isSplit;
	private String day;
	private DynamicInfo message;
	
	public DynamicShowInfo() {
		super();
	}

	public DynamicShowInfo(boolean isDay, boolean isSplit, String day, DynamicInfo message) {
		super();
		this.isDay = isDay;
		this.isSplit = isSplit;
		this.day = day;
		this.message = message;
	}

	public String getDay() {
		return day;
	}

	public DynamicInfo getMessage() {
		return message;
	}

	public boolean isDay() {
		return isDay;
	}

	public boolean isSplit() {
		return isSplit;
	}

	public void setDay(String day) {
		this.day = day;
	}

	/**
	 * This overload sets the isDay flag, not the day string, because Java picks the overload by
	 * argument type. setDay(true) and setDay with a String argument therefore change different
	 * fields.
	 */
	public void setDay(boolean isDay) {
		this.isDay = isDay;
	}

	public void setMessage(DynamicInfo message) {
		this.message = message;
	}

	public void setSplit(boolean isSplit) {
		this.isSplit = isSplit;
	}
	
}
