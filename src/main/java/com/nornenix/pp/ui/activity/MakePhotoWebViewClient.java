/*
 * WebViewClient for MakePhotoListActivity that keeps link navigation inside the WebView. Its
 * resource and page-finished hooks only call the default behaviour.
 */
package com.nornenix.pp.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MakePhotoWebViewClient extends WebViewClient {
    final MakePhotoListActivity activity;

    MakePhotoWebViewClient(MakePhotoListActivity activity) {
        this.activity = activity;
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
        return true;
    }
}
