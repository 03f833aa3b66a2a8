/*
 * Opens DetailActivity for a tapped timeline row, passing the grow item and the screen's baby.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.model.GrowItemInfo;

/**
 * 展示页点击事件实现类
 */
class TimeLineItemClickListener implements AdapterView.OnItemClickListener {

	final FriendBabyTimeLine owner;

	TimeLineItemClickListener(FriendBabyTimeLine activity) {
		owner = activity;
	}

	/**
	 * 展示页点击事件回调
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		// The row id, not the position i, indexes growItems and is stored in pageNumber. A
		// negative id, like the -1 a ListView gives header and footer rows, opens nothing.
		owner.pageNumber = (int) l;
		if (owner.pageNumber >= 0) {
			GrowItemInfo growItem = owner.growItems.get(owner.pageNumber);
			Intent intent = new Intent();
			intent.setClass(owner.context, DetailActivity.class);
			intent.putExtra("growItem", growItem);
			intent.putExtra("baby", owner.babyInfo);
			owner.startActivity(intent);
		}
	}

}
