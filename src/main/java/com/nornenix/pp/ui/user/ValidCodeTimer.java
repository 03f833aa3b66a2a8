package com.nornenix.pp.ui.user;

import android.os.CountDownTimer;

/**
 * Shows the seconds left until the SMS code may be asked for again.
 */
class ValidCodeTimer extends CountDownTimer {
	final VilidCodeConfirmActivity activity;

	ValidCodeTimer(VilidCodeConfirmActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds, rounded down: 59999 ms left shows 59.
		activity.timerTextView.setText(millisUntilFinished / 1000 + "秒后可重新获取");
	}

	@Override
	public void onFinish() {
		// Replaces the seconds text once the time is up.
		activity.timerTextView.setText("可重新获取验证码");
	}
}
