/*
 * Passes adapter data events on to the HorizontalListView. A change sets dataChanged under the
 * list's lock, an invalidation resets the list first, and both then redraw and re-layout the list.
 */
package com.nornenix.pp.ui.camera;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    ListDataObserver(HorizontalListView listView)
    {
        super();
        this.listView = listView;
    }

    public void onChanged() {
        synchronized(this.listView){
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }}
