package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名记录类
 * 
 */
public class ParserActivityRecordInfo extends ParserResult {
	/** 报名记录集合 */
	private List itemInfoList;

	/**
	 * 空构造函数
	 */
	public ParserActivityRecordInfo() {
		super();
	}

	/**
	 * 带一个参数的构造函数
	 * 
	 * @param itemInfoList
	 *            报名记录信息集合
	 */
	public ParserActivityRecordInfo(List itemInfoList) {
		super();
		// Keeps the given list as is. A null list is recreated by the first addItemInfo.
		this.itemInfoList = itemInfoList;
	}

	/**
	 * method:addItemInfo description:添加报名记录信息
	 * 
	 * @param recordInfo
	 *            报名项信息
	 */
	public void addItemInfo(ActivityRecordInfo recordInfo) {
		// Lazy creation means getItemInfoList can return null when no records were added.
		if (itemInfoList == null) {
			this.itemInfoList = new ArrayList();
		}
		itemInfoList.add(recordInfo);
	}

	/**
	 * Getter method:getItemInfoList description:获取报名记录信息集合
	 * 
	 * @return 报名记录信息集合
	 */
	public List getItemInfoList() {
		return itemInfoList;
	}

	/**
	 * Setter method:setItemInfoList description:设置报名记录信息集合
	 * 
	 * @param itemInfoList
	 *            报名记录信息集合
	 */
	public void setItemInfoList(List itemInfoList) {
		// Replaces the current list. Any items added before are dropped from this object.
		this.itemInfoList = itemInfoList;
	}
}
