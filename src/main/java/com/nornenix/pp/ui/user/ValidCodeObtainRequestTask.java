package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.JsonUtil;

/**
 * Asks the server to send an SMS code to the typed number: for a password reset when the screen
 * was opened with forwordPage "passwordReset", else for registering. The reply goes to resultMap,
 * then message 3.
 */
class ValidCodeObtainRequestTask implements Runnable {
	final ValidCodeObtainActivity activity;
	private final String mobile;
	private final int type;

	ValidCodeObtainRequestTask(ValidCodeObtainActivity activity) {
		this.activity = activity;
		// Read when the task is built, so later edits to the field do not change the request.
		this.mobile = activity.phoneEdit.getText().toString();
		// Any other forwardPage, null included, asks for a registering code.
		this.type = "passwordReset".equals(activity.forwardPage) ? 2 : 1;
	}

	@Override
	public void run() {
		String body = ServerDataManager.getInstance(activity).getValidCode("86", mobile, type);
		activity.resultMap = body == null ? null : JsonUtil.parseJsonToMap(body);
		activity.timerHandler.sendEmptyMessage(3);
	}
}
