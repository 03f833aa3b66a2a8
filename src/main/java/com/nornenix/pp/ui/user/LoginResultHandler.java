/*
 * Handles the login messages sent by LoginActivityCallback and moves the user on. Code 14 only
 * updates the loading text, and 12 reports a failure and gives the form back to the user. Code 10
 * leads to the main screen or to phone binding, and 15 leads to adding a first baby.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.service.PaiPaiMainService;
import com.nornenix.pp.ui.baby.AddBabyStep1Activity;
import com.nornenix.util.StringUtils;

/**
 * 登录结果控制类
 */
class LoginResultHandler extends Handler {

	final LoginActivity owner;

	LoginResultHandler(LoginActivity activity) {
		super();
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 10:
			owner.setInputsEnabled(true);
			if (owner.loadingAnimation != null) {
				owner.loadingAnimation.stop();
				owner.loadingAnimation = null;
			}
			// Loading views are cleared before navigating, because in the bind-phone case this
			// activity stays open underneath.
			owner.loadingLayout.setVisibility(View.GONE);

			intent = new Intent(owner, PaiPaiMainService.class);
			owner.startService(intent);
			if (AppContext.currentUser != null) {
				// A logged-in user with no phone number must bind one first. This activity is not
				// finished in that case, and hideBackIcon is passed to the bind screen.
				if (StringUtils.isEmpty(AppContext.currentUser.getPhoneNum())) {
					Intent i = new Intent(owner.context,
							BindPhoneNumberActivity.class);
					i.putExtra("hideBackIcon", true);
					owner.startActivity(i);
				}else{
					intent = new Intent(owner, MainActivity.class);
					owner.startActivity(intent);
					owner.finish();
				}
			}else{
				intent = new Intent(owner, MainActivity.class);
				owner.startActivity(intent);
				owner.finish();
			}
			break;
		case 14:
			owner.loadingText.setText("获取用户信息...");
			break;
		case 15:
			owner.setInputsEnabled(true);
			intent = new Intent(owner, PaiPaiMainService.class);
			owner.startService(intent);
			intent = new Intent();
			intent.setClass(owner.context, AddBabyStep1Activity.class);
			// Code 15 comes from onNoBaby; the add-baby screen is opened with
			// FLAG_ACTIVITY_NEW_TASK and this activity finishes.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.startActivity(intent);
			owner.finish();
			break;
		case 12:
			if (owner.loadingAnimation != null) {
				owner.loadingAnimation.stop();
				owner.loadingAnimation = null;
			}
			owner.loadingLayout.setVisibility(View.GONE);
			owner.setInputsEnabled(true);
			ResultHandler.handleErrorWithText(owner, "登陆失败", msg);
			break;
		default:
			break;
		}
	}

}
