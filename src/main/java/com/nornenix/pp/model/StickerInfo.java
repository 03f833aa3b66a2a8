/*
 * Describes one sticker by id and name with a list of image url strings. The list may be null
 * until addItemUrl creates it.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸信息
 * */
public class StickerInfo {
	
	private int id;//贴纸的id
	private String name;//贴纸的名称
	private List itemUrlList;//贴纸图的列表
	
	public StickerInfo(){}
	
	public StickerInfo(int id, String name, List itemUrlList){
		this.id = id;
		this.name = name;
		this.itemUrlList = itemUrlList;
	}
	
	/**
	 * Appends one url. On a list created here, order follows the calls and duplicates are kept.
	 */
	public void addItemUrl(String url){
		if(itemUrlList == null){
			itemUrlList = new ArrayList<String>();
		}
		itemUrlList.add(url);
	}

	public int getId() {
		return id;
	}

	public List getItemUrlList() {
		return itemUrlList;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItemUrlList(List itemUrlList) {
		this.itemUrlList = itemUrlList;
	}

	public void setName(String name) {
		this.name = name;
	}
	

}
