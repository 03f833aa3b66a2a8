/*
 * Holds the GrowItemInfo entries of one parsed page alongside the inherited status fields. Entries
 * are appended in call order.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserGrowPageInfo extends ParserResult {
	
	private List<GrowItemInfo> itemInfoList;
	
	public ParserGrowPageInfo(){}
	
	/**
	 * Accepts a raw List unchecked; getItemInfoList returns it typed as a List of GrowItemInfo.
	 */
	public ParserGrowPageInfo(List itemInfoList){
		this.itemInfoList = itemInfoList;
	}
	
	public void addItemInfo(GrowItemInfo itemInfo){
		if(itemInfoList == null){
			itemInfoList = new ArrayList<GrowItemInfo>();
		}
		itemInfoList.add(itemInfo);
	}

	public List<GrowItemInfo> getItemInfoList() {
		return itemInfoList;
	}

	public void setItemInfoList(List itemInfoList) {
		this.itemInfoList = itemInfoList;
	}
}
