/*
 * Gathers MediaCountInfo entries for a parse result. With only the implicit constructor, the list
 * starts null.
 */
package com.nornenix.pp.model;

import java.util.ArrayList;
import java.util.List;

public class ParserMediaCountInfo extends ParserResult{
	private List mediaList;
	
	public void addMediaCount(MediaCountInfo mci){
		if(mediaList == null){
			mediaList = new ArrayList<MediaCountInfo>();
		}
		mediaList.add(mci);
	}

	/**
	 * Replaces the list that getMediaCountList returns.
	 */
	public void setBabyList(List mediaList) {
		this.mediaList = mediaList;
	}

	public List getMediaCountList() {
		return mediaList;
	}
	
	
	
	
}
