/*
 * When a theme-change broadcast arrives, recolours SettingActivity's top bar and logout button
 * from GenderTheme's current theme, then defers to the base receiver.
 */
package com.nornenix.pp.ui.setting;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class ThemeChangeReceiver extends PaipaiBroadCastReceiver {
	final SettingActivity activity;

	ThemeChangeReceiver(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onThemeChange(Context context, Intent intent) {

		GenderTheme theme = GenderTheme.getInstance();
		// With no GenderTheme instance, the views keep their colours and only the base handling
		// runs.
		if(theme!=null){
			activity.topView.setBackgroundColor(activity.getResources().getColor(theme.getThemeColor()));
			activity.logoutView.setBackgroundResource(theme.getGreenButtonSelector());
		}
		super.onThemeChange(context, intent);
	}
};
