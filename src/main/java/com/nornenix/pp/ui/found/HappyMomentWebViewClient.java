/*
 * Keeps navigation inside the happy-moment web view by loading each requested URL in the same
 * view. The resource and page-finished callbacks only defer to the defaults.
 */
package com.nornenix.pp.ui.found;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HappyMomentWebViewClient extends WebViewClient {

	final HappyMomentActivity activity;

	HappyMomentWebViewClient(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView that the app handled the URL itself, so no other app is
		// asked to open it.
		return true;
	}
}
