package com.nornenix.pp.ui.user;

import android.widget.AbsListView;

/**
 * Scroll events do nothing; paging comes from the pull-to-refresh listener.
 */
class MessageScrollListener implements AbsListView.OnScrollListener {
	final MessageActivity activity;

	MessageScrollListener(MessageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both callbacks stay empty; the page changes only through pulls and the top bar.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
