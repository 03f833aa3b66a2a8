/*
 * Main-thread handler for ActivityHistoryFragment. Message 100 refreshes the adapter and list
 * views and then has the fragment dispatch its load state. Message 101 marks a failed load: it
 * dispatches the state, logs the failure, and shows an error built from the message through
 * ResultHandler.
 */
package com.nornenix.pp.fragment;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.Logger;
import com.nornenix.pp.common.image.ResultHandler;

class TimelineHandler2 extends Handler {

    final ActivityHistoryFragment fragment;

    TimelineHandler2(ActivityHistoryFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.refreshViews();
                // The load state is dispatched only after the views have redrawn, so state
                // listeners see the updated list.
                fragment.dispatchLoadState();
                break;
            case 101:
                // A failed load-more gives its page back, so the next try asks for it again.
                if (fragment.loadState == fragment.TAB_SECOND) {
                    fragment.page--;
                }
                fragment.dispatchLoadState();
                Logger.logVerbose("ActivityHistoryFragment", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<照片发布失败>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                ResultHandler.handleErrorWithText(fragment.context, "失败", msg);
                break;
        }
        // Every message, handled or not, is also passed on to Handler's default handling.
        super.handleMessage(msg);
    }

}
