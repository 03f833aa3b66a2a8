package com.nornenix.pp.model;

/**
 * Result of PartinParser: num, the number of people taking part in an activity.
 */
public class ParserPartinInfo extends ParserResult {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 by default, so an unset count reads as nobody taking part.
	 */
	private int num;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
