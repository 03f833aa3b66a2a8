/*
 * Runnable that onLoadMore posts two seconds after a pull-up. It resets the footer, then appends
 * the next 12-item page to displayedMedia and refreshes the grid, or shows a toast when no page is
 * left.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.util.ToastUtil;

class LoadMoreTask implements Runnable {
	final UserInfoDetailActivity activity;

	LoadMoreTask(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshView.resetFooter();
		activity.currentPage++;
		if (activity.currentPage <= activity.pageCount) {

			activity.displayedMedia.addAll(activity.pageItems(activity.currentPage));
			activity.mediaAdapter.notifyDataSetChanged();
		} else {

			ToastUtil.showToast(activity.context, "没有更多数据！");
		}
	}
}
