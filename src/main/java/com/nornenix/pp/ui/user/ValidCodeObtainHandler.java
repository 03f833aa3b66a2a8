package com.nornenix.pp.ui.user;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.labels.LabelText;

import java.util.Map;

/**
 * 1: a second of the wait passed; 2: the wait is over (obj: the button's background); 3: the
 * server's reply to the code request is in resultMap.
 */
class ValidCodeObtainHandler extends Handler {
	final ValidCodeObtainActivity activity;

	ValidCodeObtainHandler(ValidCodeObtainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The timer thread only counts; the button text changes here.
			activity.obtainButton.setText(activity.reobtainText + "(" + activity.countdownSeconds + ")");
			break;
		case 2:
			// Restores the background saved before the button was greyed out.
			activity.obtainButton.setBackgroundDrawable((Drawable) msg.obj);
			activity.obtainButton.setText(activity.reobtainText);
			activity.obtainButton.setEnabled(true);
			break;
		case 3:
			Map result = activity.resultMap;
			// Only status "1" counts as sent; a null map means no body came back.
			if (result != null && "1".equals(result.get("status"))) {
				activity.rightValidCode = (String) result.get("validcode");
				activity.showToast("验证码已发送，请注意查收");
			} else {
				String text = null;
				if (result != null && result.get("errorcode") != null) {
					text = LabelText.getErrorMessage(Integer.parseInt((String) result.get("errorcode")));
				}
				// The generic text covers a missing errorcode and a null or empty label.
				activity.showToast(text == null || text.length() == 0 ? "获取短信验证码失败!" : text);
				// the code was not sent, so it may be asked for again at once
				if (activity.countdownTask != null) {
					((ValidCodeObtainCountdownTask) activity.countdownTask).stop();
				}
			}
			break;
		default:
			break;
		}
	}
}
