/*
 * Serializable wrapper around a single list. The only constructor requires the list, while
 * setPhotoLists can later replace it.
 */
package com.nornenix.pp.model;

import java.io.Serializable;
import java.util.List;

public class PhotoListInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private List photoLists;
	
	public PhotoListInfo(List photoLists){
		this.photoLists = photoLists;
	}

	public List getPhotoLists() {
		return photoLists;
	}

	public void setPhotoLists(List photoLists) {
		this.photoLists = photoLists;
	}
}
