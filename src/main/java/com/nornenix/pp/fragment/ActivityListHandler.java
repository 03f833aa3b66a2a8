package com.nornenix.pp.fragment;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;

/**
 * Runs fetch and like results on the main thread.
 */
class ActivityListHandler extends Handler {
    ActivityListHandler(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100: // '\144'
            // The adapter is refreshed before the custom layout rebuilds its child views.
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.refreshViews();
            fragment.dispatchTabSelection();
            break;

        case 0: // '\0'
            // Like errors from LikeCallback land here; message 1, a successful like, has no case
            // and is ignored.
            ResultHandler.handleErrorWithText(fragment.context, "", msg);
            break;

        case 101: // 'e'
            // A failed page still updates the tab so the host stops waiting. A failed later page
            // gives its page number back, so the next try asks for it again.
            if (fragment.loadState == 1) {
                fragment.page--;
            }
            fragment.dispatchTabSelection();
            break;
        }
        super.handleMessage(msg);
    }

    final ActivityListFragment fragment;
}
