/*
 * Toggles the stored friends' baby update reminder flag on each click, swaps the friend item's
 * switch icon to match, then re-inits the activity's message manager with code 2104 when one
 * exists.
 */
package com.nornenix.pp.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.pp.R;

/**
 * 
 * 朋友宝宝更新提醒-开关监听
 * 
 */
class FriendsUpdateSwitchListener implements OnClickListener{
	final SettingNewMessageActivity activity;
	FriendsUpdateSwitchListener(SettingNewMessageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// A missing key counts as on, so the first click turns the reminder off; the field on the
		// activity is refreshed as a side effect.
		this.activity.friendUpdateOn = this.activity.preferences.getBoolean(
				"friendsBabyUpdate", true);
		if (this.activity.friendUpdateOn) {
			this.activity.editor.putBoolean(
					"friendsBabyUpdate", false).commit();
			activity.friendItem.setNextDrawableRight(R.drawable.switch_off);
		} else {
			this.activity.editor.putBoolean(
					"friendsBabyUpdate", true).commit();
			activity.friendItem.setNextDrawableRight(R.drawable.switch_on);
		}
		if (activity.messageManager != null) {
			activity.messageManager.init(
					2104,
					activity);
		}
	}
}
