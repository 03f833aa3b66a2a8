/*
 * Top-bar callback for the about screen: tapping the top bar closes SettingAboutActivity, and the
 * action-text tap does nothing.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.pp.common.view.TopBarListener;

class AboutBackListener implements TopBarListener {

	final SettingAboutActivity activity;

	AboutBackListener(SettingAboutActivity activity){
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
