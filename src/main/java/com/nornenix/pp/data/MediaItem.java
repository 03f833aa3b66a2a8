/*
 * Holds the descriptive fields of one media entry as a plain mutable bean, read and written only
 * through its getters and setters. It implements Serializable, so whole instances can be written
 * out with Java serialization. Every field is a String except the int type and count and the
 * boolean selected, so a fresh instance has null text, zero numbers and false.
 */
package com.nornenix.pp.data;

import java.io.Serializable;

public class MediaItem implements Serializable {
	private String title;
	/**
	 * Changed only through setSelected and read through isSelected. Nothing else in this class
	 * depends on it.
	 */
	private boolean selected;
	
	/**
	 * Kept as a bare int with no constants defined here, so callers decide what each value means.
	 */
	private int type;
	private String url;
	private String thumbUrl ;
	private String description ;
	private String author;
	private String createTime;
	private String updateTime ;
	/**
	 * Size, duration, width and height are stored as text rather than numbers. Callers that need
	 * arithmetic must parse them and handle null or non-numeric values themselves.
	 */
	private String size;
	private String duration ;
	private String width ;
	private String height ;
	private String location ;
	private String tag ;
	private String path ;
	private String md5 ;
	private String extra ;
	private String remark ;
	/**
	 * Starts at 0 and is changed only by setCount. Nothing here bounds it.
	 */
	private int count;
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
	/**
	 * Sets nothing, so every field keeps its Java default until a setter runs.
	 */
	public MediaItem(){
		
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getTitle() {
		return title;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return author;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSize() {
		return size;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getDuration() {
		return duration;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getWidth() {
		return width;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getHeight() {
		return height;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getLocation() {
		return location;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getTag() {
		return tag;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getPath() {
		return path;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getMd5() {
		return md5;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return extra;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public boolean isSelected() {
		return selected;
	}

	public String getRemark() {
		return remark;
	}

	public int getCount() {
		return count;
	}
	

}
