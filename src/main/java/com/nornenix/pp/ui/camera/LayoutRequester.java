/*
 * Runnable that asks the given HorizontalListView for a new layout pass when it runs.
 */
package com.nornenix.pp.ui.camera;

class LayoutRequester implements Runnable {
    final HorizontalListView listView;

    LayoutRequester(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }

}
