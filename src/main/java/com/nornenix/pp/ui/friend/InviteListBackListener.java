/*
 * Top-bar listener for the invite relation list screen: a tap on the top bar finishes the
 * activity, and taps on the action text are ignored.
 */
package com.nornenix.pp.ui.friend;

import com.nornenix.pp.common.view.TopBarListener;

class InviteListBackListener implements TopBarListener {
    private final InviteRelationListActivity activity;

    InviteListBackListener(InviteRelationListActivity activity) {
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
