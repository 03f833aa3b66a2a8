package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.labels.LabelText;

import java.util.Map;

/**
 * 0: the screen opens just after a code was sent, so the wait starts; 1: a second of the wait
 * passed; 2: the wait is over (obj: the button's background); 3: the reply to a new code request
 * is in resultMap; 4: the phone number is bound; 5: binding failed.
 */
class ValidCodeCheckHandler extends Handler {
	/**
	 * The activity whose fields these messages read and write.
	 */
	final ValidCodeCheckActivity activity;

	ValidCodeCheckHandler(ValidCodeCheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.startCountdown();
			break;
		case 1:
			activity.obtainButton.setText(activity.reobtainText + "(" + activity.countdownSeconds + ")");
			break;
		case 2:
			activity.obtainButton.setBackgroundDrawable((Drawable) msg.obj);
			activity.obtainButton.setText(activity.reobtainText);
			activity.obtainButton.setEnabled(true);
			break;
		case 3:
			Map result = activity.resultMap;
			// Only status "1" counts as sent; a null map, from a null body, is a failure.
			if (result != null && "1".equals(result.get("status"))) {
				activity.rightCode = (String) result.get("validcode");
				activity.showToast("验证码已发送，请注意查收");
			} else {
				String text = null;
				if (result != null && result.get("errorcode") != null) {
					text = LabelText.getErrorMessage(Integer.parseInt((String) result.get("errorcode")));
				}
				// Generic text when no errorcode came or its label is null or empty.
				activity.showToast(text == null || text.length() == 0 ? "获取短信验证码失败!" : text);
				// The code was not sent, so the wait ends and the button comes back.
				if (activity.countdownTask != null) {
					((ValidCodeCheckCountdownTask) activity.countdownTask).stop();
				}
			}
			break;
		case 4:
			activity.showToast("手机号绑定成功");
			if (activity.countdownTask != null) {
				// Only cancelled: the button is not restored, as the screen finishes below.
				activity.countdownTask.cancel();
			}
			// closes the bind screen (BindPhoneReceiver), then goes on as its "skip" does
			activity.sendBroadcast(new Intent("com.nornenix.pp.phoneNumBindSuccess"));
			Intent main = new Intent(activity, MainActivity.class);
			// Reuses a running MainActivity and closes the screens stacked above it.
			main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			main.putExtra("shouldLogin", true);
			activity.startActivity(main);
			activity.finish();
			break;
		case 5:
			ResultHandler.handleErrorWithText(activity, "绑定手机号失败", msg);
			break;
		default:
			break;
		}
	}
}
