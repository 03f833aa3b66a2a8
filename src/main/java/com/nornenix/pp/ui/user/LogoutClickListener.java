/*
 * Logs the user out by clearing the stored session and returning to LoginActivity.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.util.PrefsUtil;

class LogoutClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	LogoutClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(AppContext.currentUser != null){
			// Blanking sid and ssid and saving the user under the paipai/userinfo keys keeps the
			// rest of the profile, while a later start finds no session.
			AppContext.currentUser.setSid("");
			AppContext.currentUser.setSsid("");
			PrefsUtil.putObject(activity.context, "paipai", "userinfo", AppContext.currentUser);
		}
		Intent intent = new Intent();
		intent.setClass(activity.context, LoginActivity.class);
		activity.startActivity(intent);
		// finish() removes the main screen, so Back does not return to it.
		activity.finish();
	}
	
}
