/*
 * Forwards the web view's load progress to uploadHandler as message 3, with the percent in arg1.
 * The first report at 95 or more is still sent, but it sets uploading, which silences every later
 * report.
 */
package com.nornenix.pp.ui.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PreviewChromeClient extends WebChromeClient {

	final MakePhotoListHandler handler;

	PreviewChromeClient(MakePhotoListHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (!handler.activity.uploading) {
			if (newProgress >= 95)
				handler.activity.uploading = true;
			Message message = new Message();
			message.what = 3;
			message.arg1 = newProgress;
			handler.activity.uploadHandler.sendMessage(message);
		}
	}
}
