/*
 * Top-bar listener for the user search screen: a tap on the top bar finishes the activity, and
 * taps on the action text do nothing.
 */
package com.nornenix.pp.ui.friend;

import com.nornenix.pp.common.view.TopBarListener;

class SearchBackListener implements TopBarListener {
    private final SearchPaiPaiActivity activity;

    SearchBackListener(SearchPaiPaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        activity.finish();
    }

    @Override
    public void onActionTextClick() {

    }
}
