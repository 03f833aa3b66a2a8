/*
 * Timer task that posts message 0 to the header view's handler on each run, so the pager is
 * advanced on the handler's thread rather than the timer thread.
 */
package com.nornenix.pp.common.view;

import android.os.Message;

import java.util.TimerTask;

class BabygroupAutoScrollTask extends TimerTask {
	final BabygroupHeaderView view;
	BabygroupAutoScrollTask(BabygroupHeaderView paramBabygroupHeaderView) {
		this.view = paramBabygroupHeaderView;
	}

	@Override
	public void run() {
		Message localMessage = new Message();
		localMessage.what = 0;
		view.handler.sendMessage(localMessage);
	}
}
