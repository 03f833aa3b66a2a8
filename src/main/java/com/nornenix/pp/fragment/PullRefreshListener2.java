/*
 * Routes pull gestures by tab: option 1 with items already loaded gets newer posts (once
 * freshStart is cleared) or reloads hot page 1, and every other case loads older new posts or the
 * next hot page.
 */
package com.nornenix.pp.fragment;

import com.handmark.pulltorefresh.library.b;

class PullRefreshListener2 implements b {
	final BabygroupFragment owner;

	PullRefreshListener2(BabygroupFragment fragment) {
		owner = fragment;
	}

	@Override
	public void a(int listOption) {

		if (owner.showingNew) {
			if ((listOption == 1) && (owner.newList != null) && (owner.newList.size() > 0) && (!owner.freshStart))
				owner.loadNewerPosts();
			else
				owner.loadOlderPosts();
		} else if ((listOption == 1) && (owner.hotList != null) && (owner.hotList.size() > 0))
			owner.loadHotPosts();
		else
			owner.loadNextHotPage();
	}
}
