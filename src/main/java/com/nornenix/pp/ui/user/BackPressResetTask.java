package com.nornenix.pp.ui.user;

import java.util.TimerTask;

/**
 * Clears the first back press once the exit window has passed.
 */
class BackPressResetTask extends TimerTask {

	final MainActivity activity;

	BackPressResetTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This runs on the timer's thread. After it runs, the next back press counts as the first
		// again.
		activity.backPressedOnce = false;
	}
}
