/*
 * Caches the header, text, image, like, share and layout views of one activity record row, so a
 * recycled row can be rebound without searching the view tree again; the creating adapter is kept
 * in owner.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 活动记录列表项的视图，用于视图回收
 *
 */
class ActivityViewHolder
{
	LinearLayout headerLayout;
	ImageView  avatarView;
	TextView   nameView;
	TextView   timeView;
	TextView   contentView;
	ImageView  imageA;
	ImageView  imageB;
	ImageView  imageC;
	ImageView  imageD;
	ImageView  imageE;
	ImageView  imageF;
	ImageView  likeIcon;
	ImageView  shareIcon;
	
	TextView   likeCountView;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	
	final ActivityRecordAdapter owner;
	
	ActivityViewHolder(ActivityRecordAdapter owner)
	{
		this.owner = owner;
	}
}
