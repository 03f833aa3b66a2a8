/*
 * Scroll listener for ConcernAndFansActivity; both of its callbacks do nothing.
 */
package com.nornenix.pp.ui.babygroup;

import android.widget.AbsListView;

class FriendListScrollListener implements AbsListView.OnScrollListener {
	final ConcernAndFansActivity activity;

	FriendListScrollListener(ConcernAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
