/*
 * Top button handler for the theme settings screen: before finishing, it reads the stored gender
 * (falling back to the activity's gender field) and broadcasts the "com.nornenix.pp.themechange"
 * action only when that value differs from savedGender.
 */
package com.nornenix.pp.ui.setting;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * 主题设置-顶部按钮监听
 * 
 */
class ThemeTopListener implements TopBarListener {
	final SettingThemeActivity activity;

	ThemeTopListener(SettingThemeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onTopClick() {
		this.activity.currentGender = this.activity.preferences.getInt(
				"gender", this.activity.gender);
		if (this.activity.savedGender != this.activity.currentGender) {
			Intent intent = new Intent();
			intent.setAction("com.nornenix.pp.themechange");
			this.activity.context.sendBroadcast(intent);
		}
		this.activity.finish();
	}

	@Override
	public void onActionTextClick() {

	}

}
