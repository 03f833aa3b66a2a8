/*
 * Row model for the t_photo_search table, mapped by the xUtils @Table annotation and holding an
 * id, an image url and a search key. No constructor is declared, so only the implicit no-argument
 * one exists and fields come through setters.
 */
package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name="t_photo_search")
public class PhotoSearchInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String imageUrl;
	private String searchKey;
	
	
	public int getId() {
		return id;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getSearchKey() {
		return searchKey;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
}
