/*
 * Top bar listener for ActivityDetail. The top click finishes the screen, and the action text
 * click opens its share dialog through showShareDialog().
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.view.TopBarListener;

class ActivityDetailTopListener implements TopBarListener {
    final ActivityDetail activity;

    ActivityDetailTopListener(ActivityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        activity.finish();
    }

    @Override
    public void onActionTextClick() {
        activity.showShareDialog();
    }
}
