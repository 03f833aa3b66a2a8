/*
 * Caches the avatar and relation-name views of one family tree row, found once at inflation.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class FamilyTreeViewHolder{
	final FamilyTreeAdapter owner;

	FamilyTreeViewHolder(FamilyTreeAdapter owner){
		this.owner = owner;
	}

	/**
	 * 头像
	 */
	CircleView icon;
	/**
	 * 关系
	 */
	TextView name;
}
