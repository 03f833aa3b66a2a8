/*
 * Sticker parse result with the status fields from ParserResult. Unlike the sibling list results,
 * both getters return empty lists instead of null, unless a setter has stored null.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds two separate StickerInfo lists, marks and stickers, both empty until something is added.
 */
public class ParserStickerInfo extends ParserResult{

	private List markList = new ArrayList<StickerInfo>();
	private List stickerList = new ArrayList<StickerInfo>();
	
	public ParserStickerInfo(){}
	
	public ParserStickerInfo(int status,int errorcode,String errortext){
		super(status,errorcode,errortext);
	}
	
	/**
	 * The null check matters only after setMarkList(null), since the field starts as an empty
	 * list.
	 */
	public void addMark(StickerInfo mark){
		if(markList == null){
			markList = new ArrayList<StickerInfo>();
		}
		markList.add(mark);
	}
	
	/**
	 * Likewise guards against setStickerList(null) having cleared the sticker list.
	 */
	public void addSticker(StickerInfo sticker){
		if(stickerList == null){
			stickerList = new ArrayList<StickerInfo>();
		}
		stickerList.add(sticker);
	}
	

	public List getMarkList() {
		return markList;
	}

	public List getStickerList() {
		return stickerList;
	}

	public void setMarkList(List markList) {
		this.markList = markList;
	}

	public void setStickerList(List stickerList) {
		this.stickerList = stickerList;
	}
	
	
	
}
