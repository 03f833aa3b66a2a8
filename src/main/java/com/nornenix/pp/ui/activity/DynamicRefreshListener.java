/*
 * Maps direction callbacks to ActivityDynamic.loadPage: direction 1 calls loadPage(0), and any
 * other value calls loadPage(2).
 */
package com.nornenix.pp.ui.activity;

class DynamicRefreshListener implements com.handmark.pulltorefresh.library.b {
    final ActivityDynamic activity;

    DynamicRefreshListener(ActivityDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void a(int direction) {
        if (direction == 1) {
            activity.loadPage(0);
        } else {
            activity.loadPage(2);
        }
    }
}
