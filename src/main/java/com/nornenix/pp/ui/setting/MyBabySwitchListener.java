/*
 * Toggles the stored baby content update reminder flag on each click, swaps the baby info item's
 * switch icon to match, then re-inits the activity's message manager with code 2102.
 */
package com.nornenix.pp.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.pp.R;

/**
 * 
 * 宝宝更新提醒-开关监听
 * 
 */
class MyBabySwitchListener implements OnClickListener{
	final SettingNewMessageActivity activity;
	MyBabySwitchListener(SettingNewMessageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.contentUpdateOn = this.activity.preferences.getBoolean(
				"myBabyContentUpdate", true);
		if (this.activity.contentUpdateOn) {
			this.activity.editor.putBoolean(
					"myBabyContentUpdate", false).commit();
			activity.babyInfoItem
					.setNextDrawableRight(R.drawable.switch_off);
		} else {
			this.activity.editor.putBoolean(
					"myBabyContentUpdate", true)
					.commit();
			activity.babyInfoItem
					.setNextDrawableRight(R.drawable.switch_on);
		}
		// With no manager present, the preference and icon are still updated; only the re-init is
		// skipped.
		if (activity.messageManager != null) {
			activity.messageManager.init(
					2102,
					activity);
		}
	}
}
