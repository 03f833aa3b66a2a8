/*
 * Collects ActivityInfo entries on top of ParserResult; addActivity creates the list lazily, so
 * getActivityList returns null until something is added or set.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析活动信息
 * 
 */
public class ParserActivityInfo extends ParserResult {
	private List activityList;

	/**
	 * method:addActivity description:添加活动信息
	 * 
	 * @param activityInfo
	 */
	public void addActivity(ActivityInfo activityInfo) {
		if (activityList == null)
			activityList = new ArrayList();
		activityList.add(activityInfo);
	}

	/**
	 * method:getActivityList description:返回活动信息
	 * 
	 * @return List
	 */
	public List getActivityList() {
		return activityList;
	}

	/**
	 * method:setActivityList description:设置活动列表
	 * 
	 * @param activityList
	 */
	public void setActivityList(List activityList) {

		// Later addActivity calls append to this very list; null makes the next add start a new
		// one.
		this.activityList = activityList;
	}

}
