package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.labels.LabelText;
import com.nornenix.util.ToastUtil;

import java.util.Map;

/**
 * 0: the register reply is in extraParams. On success the code screen below is closed too
 * (result 6) and the user logs in with the new account.
 */
class RegisterResultHandler extends Handler {
	final RegisterInfoSubmitActivity activity;

	RegisterResultHandler(RegisterInfoSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		Map result = activity.extraParams;
		// Success only when the status equals codeOne; a missing reply or any other status counts
		// as failure.
		if (result != null && activity.codeOne.equals(result.get("status"))) {
			ToastUtil.showToast(activity, "注册成功，请登录");
			activity.setResult(6);
			activity.finish();
		} else {
			String text = null;
			if (result != null && result.get("errorcode") != null) {
				// errorcode must be a numeric string; an empty or null label falls back to 注册失败.
				text = LabelText.getErrorMessage(Integer.parseInt((String) result.get("errorcode")));
			}
			ToastUtil.showToast(activity, text == null || text.length() == 0 ? "注册失败" : text);
		}
	}
}
