package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A photo: MediaInfo plus its selection state in the pickers, file size in bytes and pixel size.
 * Stored in t_images, which PhotoDbManager.searchPhotos also queries by SQL.
 */
@Table(name = "t_images")
public class PhotoInfo extends MediaInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Selection state for the pickers; false by default.
	 */
	private boolean selected;
	/**
	 * Bytes, held in a long so files over 2 GB still fit; width and height are pixels.
	 */
	private long size;
	private int width;
	private int height;
	/* 搜索关键字，PhotoDbManager.searchPhotos的SQL读取此列 */
	private String searchKey;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
