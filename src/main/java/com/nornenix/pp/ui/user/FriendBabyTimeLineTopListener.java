/*
 * Handles FriendBabyTimeLine's top bar: the top click finishes the activity, and the action text
 * click does nothing.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

class FriendBabyTimeLineTopListener implements TopBarListener {

	final FriendBabyTimeLine activity;

	FriendBabyTimeLineTopListener(FriendBabyTimeLine activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {

	}

}
