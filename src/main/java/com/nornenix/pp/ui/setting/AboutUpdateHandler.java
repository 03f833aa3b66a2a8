/*
 * Shows the result of UpdateCheckThread on the UI thread. Message 1 means the installed version is
 * current, and 3 means the check failed. Message 2 opens a confirm dialog with the new version's
 * description, and its upgrade button runs the activity's clickListener.
 */
package com.nornenix.pp.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.ConfirmDialog;

class AboutUpdateHandler extends Handler {
	final SettingAboutActivity activity;

	AboutUpdateHandler(SettingAboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1 :
			ToastUtil.showToast(activity.context, R.string.is_new);
			break;
		case 2 :
			// Uses activity.updateApp, which UpdateCheckThread fills before it sends 2.
			ConfirmDialog.show(activity.context, activity.getResources().getString(R.string.app_name), activity.updateApp.getDesc(), 3, activity.getResources().getString(R.string.cancle), activity.getResources().getString(R.string.upgrade), null,activity.clickListener);
			break;
		case 3:
			ToastUtil.showToast(activity.context, R.string.update_failuer);
			break;
		}
		// Codes other than 1 to 3 fall through to the base handler unchanged.
		super.handleMessage(msg);
	}
}
