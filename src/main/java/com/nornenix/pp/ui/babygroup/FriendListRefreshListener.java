/*
 * Paging listener for ConcernAndFansActivity. Each call to a advances currentPage, then loads that
 * page and posts handler message 1. Once currentPage is past pageCount, it resets the list state
 * and shows a no-more-data toast instead.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

class FriendListRefreshListener implements
		com.handmark.pulltorefresh.library.b {
	final ConcernAndFansActivity activity;

	FriendListRefreshListener(ConcernAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int firstVisibleItem) {
		Logger.logInfo("save", "totle" + activity.pageCount);

		activity.currentPage++;

		if (activity.currentPage <= activity.pageCount) {
			activity.loadPage(activity.currentPage);
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.refreshListState();
			ToastUtil.showToast(activity, "已无更多数据!");
		}
	}

}
