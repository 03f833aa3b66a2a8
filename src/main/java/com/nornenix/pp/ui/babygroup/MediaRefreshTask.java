/*
 * Runnable posted two seconds after a pull-down. It resets the header, empties both media lists,
 * goes back to page 1, and requests the user's data again through the own or other loader, as
 * fromPage chooses.
 */
package com.nornenix.pp.ui.babygroup;

class MediaRefreshTask implements Runnable {
	final UserInfoDetailActivity activity;

	MediaRefreshTask(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshView.resetHeader();

		activity.displayedMedia.clear();
		activity.mediaList.clear();

		activity.currentPage = 1;
		if (activity.fromPage == 0) {
			activity.loadSelfSnsInfo();
		} else {
			activity.loadOtherSnsInfo();
		}
	}
}
