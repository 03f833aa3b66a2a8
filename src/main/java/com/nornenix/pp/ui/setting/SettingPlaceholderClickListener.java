package com.nornenix.pp.ui.setting;

import android.view.View;

class SettingPlaceholderClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingPlaceholderClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

	}
}
