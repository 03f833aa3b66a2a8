/*
 * Shows the activity's toTopText once a list of more than 10 rows is scrolled to its last item,
 * and hides it otherwise.
 */
package com.nornenix.pp.ui.user;

import android.view.View;
import android.widget.AbsListView;

class FriendBabyTimeLineScrollListener implements AbsListView.OnScrollListener {

	final FriendBabyTimeLine activity;

	FriendBabyTimeLineScrollListener(FriendBabyTimeLine activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// 滑动到底部
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 10) {// 滑动到底部
			// 显示TOTOP
			activity.toTopText.setVisibility(View.VISIBLE);
		} else {
			// Checking visibility first avoids calling setVisibility on every scroll callback
			// while the text is already hidden.
			if (activity.toTopText.getVisibility() == View.VISIBLE) {
				activity.toTopText.setVisibility(View.INVISIBLE);
			}
		}
	}
}
