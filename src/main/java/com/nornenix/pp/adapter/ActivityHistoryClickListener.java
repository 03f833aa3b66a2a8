/*
 * Click listener tied to one ActivityHistoryInfo. A click passes that item to the adapter's
 * openActivity, so the item is fixed when the listener is created.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.ActivityHistoryInfo;

/**
 * 活动项点击处理
 */
class ActivityHistoryClickListener implements View.OnClickListener{
	final ActivityHistoryAdapter adapter;
	private final ActivityHistoryInfo info;

	ActivityHistoryClickListener(ActivityHistoryAdapter adapter,ActivityHistoryInfo info){
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		adapter.openActivity(info);
	}

}
