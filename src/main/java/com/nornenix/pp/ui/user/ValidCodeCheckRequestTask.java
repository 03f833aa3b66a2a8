package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.JsonUtil;

/**
 * Asks the server again for an SMS code to bind phoneNum; the reply goes to resultMap, then
 * message 3.
 */
class ValidCodeCheckRequestTask implements Runnable {
	final ValidCodeCheckActivity activity;

	ValidCodeCheckRequestTask(ValidCodeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Type 3 is the binding request; a null body leaves resultMap null, which message 3 treats
		// as a failure.
		String body = ServerDataManager.getInstance(activity).getValidCode("86", activity.phoneNum, 3);
		activity.resultMap = body == null ? null : JsonUtil.parseJsonToMap(body);
		activity.timerHandler.sendEmptyMessage(3);
	}
}
