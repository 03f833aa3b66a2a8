/*
 * Title-bar listener for WebViewActivity: a top tap finishes that activity, and the action text
 * does nothing.
 */
package com.nornenix.pp.ui;

import com.nornenix.pp.common.view.TopBarListener;

class WebViewTitleListener implements TopBarListener {

    final WebViewActivity activity;

    WebViewTitleListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionTextClick() {
    }

    @Override
    public void onTopClick() {
    	activity.finish();
    }
    
}
