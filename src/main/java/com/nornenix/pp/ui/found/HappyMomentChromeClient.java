/*
 * Forwards page-load progress to the activity's handler as what-3 messages until a reading of 95
 * or more marks the page ready. After that, reports stop until isReady is cleared again.
 */
package com.nornenix.pp.ui.found;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HappyMomentChromeClient extends WebChromeClient {

	final HappyMomentActivity activity;

	HappyMomentChromeClient(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		if (!activity.isReady) {
			// The reading that sets isReady is still sent below, so the handler can hide the bar.
			if (newProgress >= 95) {
				activity.isReady = true;
			}
			Message msg = new Message();
			msg.what = 3;
			msg.arg1 = newProgress;
			activity.handler.sendMessage(msg);
		}
	}
}
