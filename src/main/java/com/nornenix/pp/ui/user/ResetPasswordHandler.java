package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.labels.LabelText;
import com.nornenix.util.ToastUtil;

import java.util.Map;

/**
 * 0: the reply to the new password is in params. On success the code screen below is closed too
 * (result 6) and the user logs in with the new password.
 */
class ResetPasswordHandler extends Handler {
	final PasswordSetSubmitActivity activity;

	ResetPasswordHandler(PasswordSetSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		Map result = activity.params;
		// Only the status string "1" counts as success; a missing reply or any other status shows
		// the error.
		if (result != null && "1".equals(result.get("status"))) {
			ToastUtil.showToast(activity, "密码已重置，请登录");
			activity.setResult(6);
			activity.finish();
		} else {
			String text = null;
			if (result != null && result.get("errorcode") != null) {
				// errorcode must parse as an int; an empty or null label falls back to 重置密码失败.
				text = LabelText.getErrorMessage(Integer.parseInt((String) result.get("errorcode")));
			}
			ToastUtil.showToast(activity, text == null || text.length() == 0 ? "重置密码失败" : text);
		}
	}
}
