/*
 * Top bar listener for ActivityPlayActivity. The top click finishes the screen, and the action
 * text click calls share().
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.view.TopBarListener;

class PlayTopListener implements TopBarListener {
    final ActivityPlayActivity activity;

    PlayTopListener(ActivityPlayActivity activity) {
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
