/*
 * Click listener for SettingActivity whose click does nothing.
 */
package com.nornenix.pp.ui.setting;

import android.view.View;

class SettingIdleClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingIdleClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

	}
}
