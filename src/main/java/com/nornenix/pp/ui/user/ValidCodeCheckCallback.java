package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.PrefsUtil;

/**
 * The reply to binding phoneNum: on success the stored user gets the number (message 4), else
 * message 5 carries the error.
 */
class ValidCodeCheckCallback implements ResultCallback {
	final ValidCodeCheckActivity activity;

	ValidCodeCheckCallback(ValidCodeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The number is set and stored before message 4, so the saved user already holds it when
		// the screen reacts.
		AppContext.currentUser.setPhoneNum(activity.phoneNum);
		PrefsUtil.putObject(activity, "paipai", "userinfo", AppContext.currentUser);
		activity.timerHandler.sendEmptyMessage(4);
	}

	@Override
	public void onFailure() {
		// Network and server failures both post message 5.
		ResultHandler.sendNetworkError(activity.timerHandler, 5);
	}

	@Override
	public void onServerError(int err, String msg) {
		ResultHandler.sendResult(activity.timerHandler, 5, err, msg);
	}
}
