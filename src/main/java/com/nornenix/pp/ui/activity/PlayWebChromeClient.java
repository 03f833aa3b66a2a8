/*
 * WebChromeClient constructed with an ActivityPlayActivity reference. It overrides
 * onProgressChanged with an empty body, so progress updates are ignored.
 */
package com.nornenix.pp.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PlayWebChromeClient extends WebChromeClient {
    final ActivityPlayActivity activity;

    PlayWebChromeClient(ActivityPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {

    }
}
