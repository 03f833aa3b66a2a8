package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link on the happy-moments page is handed to the browser.
 */
class HappyMomentDownloadListener implements DownloadListener {

	final HappyMomentActivity activity;

	HappyMomentDownloadListener(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// The URL goes to whichever app handles ACTION_VIEW, and the other arguments are ignored.
		// If no app matches, startActivity throws.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
