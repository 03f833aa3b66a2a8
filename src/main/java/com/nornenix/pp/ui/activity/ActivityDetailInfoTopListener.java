/*
 * Top bar listener for ActivityDetailInfo. The top click finishes the screen, and the action text
 * click calls its share().
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.view.TopBarListener;

class ActivityDetailInfoTopListener implements TopBarListener {
    final ActivityDetailInfo activity;

    ActivityDetailInfoTopListener(ActivityDetailInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        activity.finish();

    }

    @Override
    public void onActionTextClick() {
        activity.share();

    }
}
