package com.nornenix.pp.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.base.BaseActivity;
import com.nornenix.pp.common.base.BaseFragmentActivity;
import com.nornenix.pp.ui.user.LoginActivity;
import com.nornenix.util.PrefsUtil;

/**
 * On click, clears the stored session ids, opens the login screen as a fresh task and closes the
 * screens on the activity stack (up to 10).
 */
class LogoutRedirectListener implements View.OnClickListener {

	private final Context context;

	LogoutRedirectListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		try {
			if (AppContext.currentUser != null) {
				// Only the session ids are blanked; the rest of the user record is kept and saved
				// back under the same prefs key.
				AppContext.currentUser.setSid("");
				AppContext.currentUser.setSsid("");
				PrefsUtil.putObject(context, "paipai", "userinfo", AppContext.currentUser);
			}
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			// Any context that is not a BaseActivity is cast to BaseFragmentActivity; other
			// context types land in the catch below.
			if((Activity)context instanceof BaseActivity)
				((BaseActivity)context).repeat(10);
			else
				((BaseFragmentActivity)context).repeat(10);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
