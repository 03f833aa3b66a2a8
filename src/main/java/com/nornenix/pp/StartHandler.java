/*
 * Turns the code posted by StartupTask into the next screen and finishes StartActivity each time.
 * Code 3 opens the guidance pages and 13 opens login. Code 1 starts the background service, then
 * either asks for a phone number or opens the main screen; other codes do nothing.
 */
package com.nornenix.pp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.service.PaiPaiMainService;
import com.nornenix.pp.ui.user.BindPhoneNumberActivity;
import com.nornenix.pp.ui.user.LoginActivity;
import com.nornenix.pp.ui.user.MainActivity;

class StartHandler extends Handler {
	final StartActivity activity;

	StartHandler(StartActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
		Intent intent = null;

		switch (msg.what) {
		case 1:
			intent = new Intent(activity.context, PaiPaiMainService.class);
			activity.startService(intent);
			// A stored user with an empty phone number must bind one first, on a screen with its
			// back icon hidden. A null user falls to the else branch and opens MainActivity.
			if (AppContext.getCurrentUser() != null && StringUtils.isEmpty(AppContext.getCurrentUser().getPhoneNum())) {
				intent = new Intent(activity.context, BindPhoneNumberActivity.class);
				intent.putExtra("hideBackIcon", true);
				activity.startActivity(intent);
				activity.finish();	//关闭
			} else {
				intent = new Intent(activity.context, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("shouldLogin", true);
				activity.startActivity(intent);
				activity.finish();	//关闭
			}
			break;

		case 3:
			intent = new Intent(activity.context, GuidancePageActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
			
		case 13:
			intent = new Intent(activity.context, LoginActivity.class);
			activity.startActivity(intent);	//开启登陆界面
			activity.finish(); 
			break;
		}
	}
}
