/*
 * Mutable album-list row whose photo array starts with three empty (null) slots.
 */
package com.nornenix.pp.model;

public class AlbumsItem {
	public String mDate;//时间
	public int nType=0;//列表类型
	public int nCount=0;//列表中图片个数
	public PhotoInfo[] ImageInfo = new PhotoInfo[3];
}
