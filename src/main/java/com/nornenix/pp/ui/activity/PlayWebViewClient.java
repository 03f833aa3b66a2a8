/*
 * Keeps every link inside the WebView it serves: shouldOverrideUrlLoading loads the URL in the
 * same view and returns true, so no external app handles it.
 */
package com.nornenix.pp.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayWebViewClient extends WebViewClient {
    final ActivityPlayActivity activity;

    PlayWebViewClient(ActivityPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
