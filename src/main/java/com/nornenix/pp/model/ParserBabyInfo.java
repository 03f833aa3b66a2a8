/*
 * Collects BabyInfo entries on top of ParserResult; addBaby creates the list on first use, so
 * getBabyList returns null until a baby is added or a list is set.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝列表解析结果
 */
public class ParserBabyInfo extends ParserResult {
	private List babyList;

	public void addBaby(BabyInfo babyItem) {
		if (babyList == null) {
			babyList = new ArrayList();
		}
		babyList.add(babyItem);
	}

	public List getBabyList() {
		return babyList;
	}

	public void setBabyList(List babyList) {
		this.babyList = babyList;
	}
}
