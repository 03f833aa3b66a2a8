package com.nornenix.pp.ui.user;

import android.graphics.drawable.Drawable;

import java.util.TimerTask;

/**
 * The 60 s wait before another code may be asked for: message 1 each second, then message 2 with
 * the button's background from before the wait.
 */
class ValidCodeObtainCountdownTask extends TimerTask {
	final ValidCodeObtainActivity activity;
	private final Drawable background;

	ValidCodeObtainCountdownTask(ValidCodeObtainActivity activity) {
		this.activity = activity;
		// made before the button is greyed out
		this.background = activity.obtainButton.getBackground();
		// Cleared again only by stop().
		activity.countingDown = true;
	}

	@Override
	public void run() {
		// From 60: sixty ticks show 59 down to 0, then the next tick stops.
		if (activity.countdownSeconds > 0) {
			activity.countdownSeconds--;
			activity.timerHandler.sendEmptyMessage(1);
		} else {
			stop();
		}
	}

	/** Ends the wait at once. */
	void stop() {
		cancel();
		activity.countingDown = false;
		// Reset so the next wait starts again from 60.
		activity.countdownSeconds = 60;
		activity.timerHandler.obtainMessage(2, background).sendToTarget();
	}
}
