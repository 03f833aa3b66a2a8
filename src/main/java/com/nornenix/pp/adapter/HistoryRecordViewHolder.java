/*
 * Caches one history row's image, send-time and size views so recycled rows skip repeated view
 * lookups.
 */
package com.nornenix.pp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HistoryRecordViewHolder{

	final HistoryRecordAdapter owner;

	HistoryRecordViewHolder(HistoryRecordAdapter owner){
		this.owner = owner;
	}

	/**
	 * 历史记录-图片
	 */
	ImageView image;
	/**
	 * 历史记录-发送时间
	 */
	TextView sendTime;
	/**
	 * 历史记录-图片大小
	 */
	TextView size;
}
