/*
 * Collects ActivityHistoryInfo entries on top of the ParserResult fields; the list starts null and
 * is created on the first addActivity call.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览活动历史记录
 * 
 */
public class ParserActivityHistoryInfo extends ParserResult {

	private static final long serialVersionUID = 1L;
	private List mActivityHistoryList;

	/**
	 * method:addActivity description:添加活动信息
	 * 
	 * @param activityInfo
	 */
	public void addActivity(ActivityHistoryInfo activityInfo) {
		if (mActivityHistoryList == null)
			mActivityHistoryList = new ArrayList();
		mActivityHistoryList.add(activityInfo);
	}

	/**
	 * method:getActivityHistoryList description:返回活动信息
	 * 
	 * @return List
	 */
	public List getActivityHistoryList() {
		// Returns null if neither addActivity nor setActivityList has run; otherwise returns the
		// live list.
		return mActivityHistoryList;
	}

	/**
	 * method:setActivityList description:设置活动列表
	 * 
	 * @param activityList
	 */
	public void setActivityList(List activityList) {

		this.mActivityHistoryList = activityList;
	}

}
