/*
 * Top bar listener for ActivityDynamic. The top click calls exitPage(), and the action text click
 * is ignored.
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.view.TopBarListener;

class DynamicTopListener implements TopBarListener {
    final ActivityDynamic activity;

    DynamicTopListener(ActivityDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        activity.exitPage();
    }

    @Override
    public void onActionTextClick() {
    }
}
