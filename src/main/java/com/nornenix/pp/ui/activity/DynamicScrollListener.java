/*
 * Scroll listener constructed with an ActivityDynamic reference. Both of its scroll callbacks are
 * overridden with empty bodies.
 */
package com.nornenix.pp.ui.activity;

import android.widget.AbsListView;

class DynamicScrollListener implements AbsListView.OnScrollListener {
    final ActivityDynamic activity;

    DynamicScrollListener(ActivityDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
