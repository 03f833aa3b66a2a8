package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.JsonUtil;

/**
 * Asks the server to send an SMS code for binding the given number; the reply goes to the
 * screen's params (null when nothing came back), then message 0.
 */
class GetValidCodeTask implements Runnable {
	final BindPhoneNumberActivity activity;
	private final String phoneNumber;

	GetValidCodeTask(BindPhoneNumberActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void run() {
		// The network call runs here, off the UI thread. The country prefix is fixed at 86.
		String body = ServerDataManager.getInstance(activity).getValidCode("86", phoneNumber, 3);
		// params is written on this thread, and message 0 tells the handler to read it.
		activity.params = body == null ? null : JsonUtil.parseJsonToMap(body);
		activity.handler.sendEmptyMessage(0);
	}
}
