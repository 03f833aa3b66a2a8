package com.nornenix.pp.ui.user;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.JsonUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.ToastUtil;

/**
 * Back closes the screen; "finish" sets the new password (6 to 16 characters, encrypted as the
 * login sends it) for the checked number. The reply goes to params, then message 0.
 */
class PasswordSetActionListener implements TopBarListener {
	final PasswordSetSubmitActivity activity;

	PasswordSetActionListener(PasswordSetSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
		final String password = activity.passwordEdit.getText().toString();
		// 6 and 16 characters are accepted, 5 or 17 are not; the check runs before the network
		// one, so nothing is sent.
		if (password.length() < 6 || password.length() > 16) {
			activity.checkPasswordLength();
			return;
		}
		// Network type 0 means there is no connection, so nothing is sent.
		if (NetworkUtil.getNetworkType(activity) == 0) {
			ToastUtil.showToast(activity, "当前没有打开网络，请打开后重试！");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread with the number and code from the activity.
				String body = ServerDataManager.getInstance(activity).resetPassword("86", activity.mobile,
						activity.validCode, EncryptUtil.encrypt(password));
				// A null body leaves params null, which the handler shows as 重置密码失败.
				activity.params = body == null ? null : JsonUtil.parseJsonToMap(body);
				activity.handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
