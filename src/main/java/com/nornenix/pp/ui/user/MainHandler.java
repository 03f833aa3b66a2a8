/*
 * Bound to the Looper of the thread that constructs it, this handler turns numbered messages into
 * MainActivity actions. BabyInfoCallback and LoadCallback send 0, 1, 2, 5, 7 and 8, and
 * UpdateCheckThread sends 3. Messages 4 and 5 show and close the loading indicator, and 6 runs
 * initData2.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.R;
import com.nornenix.pp.common.base.BaseFragmentActivity;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.ui.baby.AddBabyStep1Activity;

import java.util.Calendar;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// no baby yet: lead the user to create one
			if (activity.leadDialog != null) {
				activity.leadDialog.dismiss();
			}
			// Any lead dialog is closed before AddBabyStep1Activity starts. Then repeat(10) is
			// called on the activity.
			Intent intent = new Intent();
			intent.setClass(activity.context, AddBabyStep1Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			((BaseFragmentActivity) activity.context).repeat(10);
			break;
		case 1:
			activity.showBabyListRetryDialog();
			break;
		case 2:
			activity.refreshTimeline();
			activity.refreshSession();
			break;
		case 3:
			// a newer version is available: remember today and offer the upgrade
			int today = activity.calendar.get(Calendar.YEAR) * 10000 + (activity.calendar.get(Calendar.MONTH) + 1) * 100 + activity.calendar.get(Calendar.DAY_OF_MONTH);
			activity.preferencesEditor.putInt("UpdateAPKInt", today);
			activity.preferencesEditor.commit();
			// Shows updateApp's description, so UpdateCheckThread must fill updateApp before it
			// sends 3. The activity's two listeners are passed for the buttons.
			ConfirmDialog.show(activity.context,activity.getResources().getString(R.string.app_name),activity.updateApp.getDesc(),3,activity.getResources().getString(R.string.no_longer_remind),activity.getResources().getString(R.string.upgrade),activity.babyChoiceAddBabyListener,activity.babyChoiceAddFriendListener);
			break;
		case 4:
			activity.progressHelper.show(activity.context,"正在加载...");
			break;
		case 5:
			activity.progressHelper.dismiss();
			break;
		case 6:
			activity.initData2();
			break;
		case 7:
			activity.showLoginExpiredDialog();
			break;
		case 8:
			ResultHandler.handleErrorWithText(activity.context, "登陆失败", msg);
			break;
		default:
			break;
		}
	}
};
