/*
 * Top-bar callback for the main settings screen: tapping the top bar closes SettingActivity, and
 * the action-text tap does nothing.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.pp.common.view.TopBarListener;

class SettingBackListener implements TopBarListener {

	final SettingActivity activity;

	SettingBackListener(SettingActivity activity){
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
