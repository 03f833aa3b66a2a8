/*
 * Top-bar listener for UserInfoDetailActivity: a tap on the top bar finishes the activity, and the
 * action text is ignored.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.common.view.TopBarListener;

class UserInfoBackListener implements TopBarListener {
	final UserInfoDetailActivity activity;

	UserInfoBackListener(UserInfoDetailActivity activity) {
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
