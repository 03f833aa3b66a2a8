/*
 * Checks the register form on the UI thread and, once the nickname, the password length and the
 * network all pass, sends the register request from a new thread. That thread stores the parsed
 * reply in the activity's extraParams before it sends message 0, so the handler reads a field that
 * is already set.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.common.util.EncryptUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.util.JsonUtil;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

/**
 * Back closes the screen; "finish" registers the checked number with the nickname and password
 * (encrypted as the login sends it). The reply goes to extraParams, then message 0.
 */
class RegisterSubmitListener implements TopBarListener {
	final RegisterInfoSubmitActivity activity;

	RegisterSubmitListener(RegisterInfoSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
		// The nickname is trimmed, so one made only of spaces fails the empty check; the password
		// is kept exactly as typed.
		final String nickname = activity.nicknameEdit.getText().toString().trim();
		final String password = activity.passwordEdit.getText().toString();
		if (StringUtils.isEmpty(nickname)) {
			ToastUtil.showToast(activity, "请输入昵称");
			return;
		}
		// Lengths 6 to 16 pass, so a password of 5 or 17 characters stops here.
		if (password.length() < 6 || password.length() > 16) {
			ToastUtil.showToast(activity, R.string.str_pwd_length_error_tip);
			return;
		}
		if (NetworkUtil.getNetworkType(activity) == 0) {
			ToastUtil.showToast(activity, "当前没有打开网络，请打开后重试！");
			return;
		}
		activity.nickname = nickname;
		activity.password = password;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = ServerDataManager.getInstance(activity).register("86", activity.mobile,
						activity.validCode, nickname, EncryptUtil.encrypt(password));
				// A null body leaves extraParams null, and the handler shows that as a failed
				// registration.
				activity.extraParams = body == null ? null : JsonUtil.parseJsonToMap(body);
				activity.handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
