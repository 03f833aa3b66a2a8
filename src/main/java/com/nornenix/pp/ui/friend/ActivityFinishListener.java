/*
 * Top-bar listener for the add-friend step 3 screen: a tap on the top bar finishes the activity,
 * and taps on the action text do nothing.
 */
package com.nornenix.pp.ui.friend;

import com.nornenix.pp.common.view.TopBarListener;

class ActivityFinishListener implements TopBarListener {
    private final AddFriendsStep3Activity activity;

    ActivityFinishListener(AddFriendsStep3Activity activity) {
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
