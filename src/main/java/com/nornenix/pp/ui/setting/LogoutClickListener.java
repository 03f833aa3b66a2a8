/*
 * Handles a logout tap on the settings screen by blanking the stored session id, clearing cached
 * data held on AppContext, closing device connections and stopping the background service, then
 * opening the login screen and finishing the settings activity with result code 6.
 */
package com.nornenix.pp.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.nornenix.util.PrefsUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.network.NetWork;
import com.nornenix.pp.service.PaiPaiMainService;
import com.nornenix.pp.ui.user.LoginActivity;

class LogoutClickListener implements View.OnClickListener {
	final SettingActivity activity;

	LogoutClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		SharedPreferences.Editor editor = AppContext.getPreferences().edit();
		try{
			// Any failure while reading or re-saving the stored user is caught and logged, so
			// logout still goes ahead.
			Object object = PrefsUtil.getObject(activity, "paipai","userinfo");
			if(object instanceof UserInfo){
				UserInfo userInfo = (UserInfo) PrefsUtil.getObject(activity, "paipai","userinfo");
				if (userInfo != null) {
					// Only the session id is blanked before re-saving; the rest of the stored
					// profile is kept.
					userInfo.setSsid("");
					PrefsUtil.putObject(activity, "paipai","userinfo",userInfo);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		editor.putString("photographDescribe", "true");
		editor.commit();
		// These are shared static fields, so clearing them drops the cached session data app-wide.
		AppContext.currentUser = null;
		AppContext.currentBaby = null;
		AppContext.recordList = null;
		AppContext.cityList = null;
		// Connected devices are closed once the user confirms.
		NetWork.getInstance(activity).closeAllConnectedDevice();
		Intent pushIntent = new Intent(activity, PaiPaiMainService.class);
		activity.stopService(pushIntent);

		Intent intent = new Intent();
		intent.setClass(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.setResult(6);
		activity.finish();
	}
}
