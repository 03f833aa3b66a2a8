package com.nornenix.pp.model;

/**
 * 邀请消息展示信息类
 */
public class InviteShowInfo {
	/** 是否显示日期 */
	private boolean isDay;
	/** 是否显示分割行 */
	private boolean isSplit;
	/** 日期标识 */
	private String day;
	/** 邀请消息 */
	private InviteInfo message;

	/**
	 * 空构造函数
	 */
	public InviteShowInfo() {

	}

	/**
	 * 带参数的构造函数
	 * 
	 * @param isDay
	 *            是否显示日期
	 * @param isSplit
	 *            是否显示分割行
	 * @param day
	 *            日期标识
	 * @param message
	 *            邀请消息
	 */
	public InviteShowInfo(boolean isDay, boolean isSplit, String day, InviteInfo message) {
		// The isDay and isSplit flags are independent, so a row can show a date header, a split
		// line, both, or neither.
		super();
		this.isDay = isDay;
		this.isSplit = isSplit;
		this.day = day;
		this.message = message;
	}

	/**
	 * Getter
	 * method:getDay
	 * description:获取日期标识
	 * @return 日期标识
	 */
	public String getDay() {
		return day;
	}

	/**
	 * Getter
	 * method:getMessage
	 * description:获取邀请消息
	 * @return 邀请消息
	 */
	public InviteInfo getMessage() {
		return message;
	}

	/**
	 * Getter
	 * method:isDay
	 * description:判断是否显示日期
	 * @return true | false
	 */
	public boolean isDay() {
		return isDay;
	}

	/**
	 * Getter
	 * method:isSplit
	 * description:判断是否显示分割行
	 * @return true | false
	 */
	public boolean isSplit() {
		return isSplit;
	}

	/**
	 * Setter
	 * method:setDay
	 * description:设置日期文本
	 * @param day 日期文本
	 */
	public void setDay(String day) {
		// Sets only the date text. The boolean overload below sets the show-date flag, so check
		// which one a literal argument picks.
		this.day = day;
	}

	/**
	 * Setter
	 * method:setDay
	 * description:设置日期是否显示
	 * @param isDay 日期是否显示
	 */
	public void setDay(boolean isDay) {
		// Overloads setDay(String) by parameter type. Passing a boolean changes the isDay flag,
		// not the day text.
		this.isDay = isDay;
	}

	/**
	 * Setter
	 * method:setMessage
	 * description:设置邀请消息
	 * @param message 邀请消息
	 */
	public void setMessage(InviteInfo message) {
		this.message = message;
	}

	/**
	 * Setter
	 * method:setSplit
	 * description:设置分割行显示
	 * @param isSplit 是否显示分割行
	 */
	public void setSplit(boolean isSplit) {
		this.isSplit = isSplit;
	}
}
