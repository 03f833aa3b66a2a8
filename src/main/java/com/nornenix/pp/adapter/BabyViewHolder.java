/*
 * Caches one baby row's avatar, name, tick and three divider views, found once at inflation and
 * kept as the row's tag for reuse.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class BabyViewHolder{
	final BabyAdapter owner;

	BabyViewHolder(BabyAdapter owner){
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
