/*
 * Caches one friend row's avatar, name, tick and three divider views, looked up once when the row
 * is inflated and reused through the view tag.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class FriendViewHolder{
	final FriendListAdapter owner;

	FriendViewHolder(FriendListAdapter owner){
		this.owner = owner;
	}
	/**
	 * 列表头像
	 */
	CircleView icon;
	/**
	 * 列表名称
	 */
	TextView name;
	/**
	 * 选中标记
	 */
	ImageView selectedMark;
	/**
	 * 顶部的分割线
	 */
	ImageView topDivider;
	/**
	 * 非尾项底部分割线
	 */
	ImageView bottomDivider1;
	/**
	 * 尾项底部分割线
	 */
	ImageView bottomDivider2;
}
