/*
 * Top-bar callback for the feedback screen: tapping the top bar closes SettingFeedbackActivity,
 * and the action-text tap does nothing.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.pp.common.view.TopBarListener;

class FeedbackBackListener implements TopBarListener {

	final SettingFeedbackActivity activity;

	FeedbackBackListener(SettingFeedbackActivity activity){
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
