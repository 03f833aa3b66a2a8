/*
 * Chooses which FriendBabyTimeLine load to run: mode 1 with a non-empty growItems loads newer
 * items, and every other case, including a null or empty list, loads older ones.
 */
package com.nornenix.pp.ui.user;

class FriendBabyTimeLineRefreshListener implements com.handmark.pulltorefresh.library.b {

	final FriendBabyTimeLine activity;

	FriendBabyTimeLineRefreshListener(FriendBabyTimeLine activity) {
		this.activity = activity;
	}

	@Override
	public void a(int mode) {
		if (mode == 1 && activity.growItems != null && activity.growItems.size() > 0) {
			activity.loadNewerItems();
		} else {
			activity.loadOlderItems();
		}
	}
}
