/*
 * Applies load results to ActivityDynamic's list on the handler's thread. DynamicLoadCallback
 * fills pendingList and posts code 0, which merges the pending rows into dataList and binds or
 * refreshes the adapter. Codes 1 and 2 only refresh the list state.
 */
package com.nornenix.pp.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.model.DynamicShowInfo;

import java.util.ArrayList;

class ActivityDynamicHandler extends Handler {
    final ActivityDynamic activity;

    ActivityDynamicHandler(ActivityDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // dataList is null on the first load or after a mode-1 load cleared it, so the
                // merge then starts from an empty list.
                if (activity.dataList == null)
                    activity.dataList = new ArrayList();

                if (activity.pendingList != null && activity.pendingList.size() > 0) {
                    // Walking pending from the end and inserting each row at index 0 keeps the
                    // pending order ahead of existing rows: pending [a,b] onto [x] gives [b,x],
                    // then [a,b,x].
                    if (activity.pageDirection == 1) {
                        for (int j = activity.pendingList.size() - 1; j >= 0; j--) {
                            activity.dataList.add(0, (DynamicShowInfo) activity.pendingList.get(j));
                        }
                    } else {
                        for (int j = 0; j < activity.pendingList.size(); j++) {
                            activity.dataList.add((DynamicShowInfo) activity.pendingList.get(j));
                        }
                    }
                }
                // Cleared so that a later code 0 with no new result does not merge the same rows
                // twice.
                activity.pendingList = null;
                if (activity.dataList != null && activity.dataList.size() > 0) {
                    // The first non-empty load creates the adapter and the item click listener.
                    // Later loads reuse the adapter, and setItems notifies the ListView.
                    if (activity.adapter == null) {
                        activity.adapter = new DynamicAdapter(activity, activity.context, activity.dataList);
                        activity.innerListView.setAdapter(activity.adapter);
                        activity.innerListView.setOnItemClickListener(new DynamicItemClickListener(this));
                    } else {
                        activity.adapter.setItems(activity.dataList);
                    }
                } else {
                    // An empty result still installs a fresh adapter over the empty list. A click
                    // listener set by an earlier load stays on the ListView.
                    activity.adapter = new DynamicAdapter(activity, activity.context, activity.dataList);
                    activity.innerListView.setAdapter(activity.adapter);
                }
                activity.updateListState();
                break;
            // DynamicLoadCallback sends code 1 when an empty page is at or past totalPage. Like
            // code 2, it only refreshes the list state and leaves the data untouched.
            case 1:
                activity.updateListState();
                break;
            case 2:
                activity.updateListState();
                break;
        }
    }
}
