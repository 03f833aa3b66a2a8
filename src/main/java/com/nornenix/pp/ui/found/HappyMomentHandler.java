/*
 * Drives the happy-moment progress bar from what-3 messages sent by the chrome client. The bar
 * shows the reported percentage and is hidden at 95 or above; other codes are ignored.
 */
package com.nornenix.pp.ui.found;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HappyMomentHandler extends Handler {

	final HappyMomentActivity activity;

	HappyMomentHandler(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 3:
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setMax(100);
			activity.progressBar.setProgress(msg.arg1);
			// This uses the same 95 threshold that HappyMomentChromeClient uses to mark the page
			// ready.
			if (msg.arg1 >= 95) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
}
