/*
 * Paging fields from ParserPageResult plus the dynamics, kept in the order addDynamic receives
 * them.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of activity dynamics (DynamicListParser).
 */
public class ParserDynamicInfo extends ParserPageResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty, never null; getDynamicList returns this live list.
	 */
	private List<DynamicInfo> dynamicList = new ArrayList<DynamicInfo>();

	public void addDynamic(DynamicInfo dynamic) {
		dynamicList.add(dynamic);
	}

	public List<DynamicInfo> getDynamicList() {
		return dynamicList;
	}
}
