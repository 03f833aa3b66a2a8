/*
 * Handles the reply to a request for a further timeline page. Failures clear the fragment's
 * loading flag and send message 0. On success the page is stored as pendingItems while holding
 * dataLock.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

class GrowPageAppendCallback implements ResultCallback {

    final GrowTimelineFragment fragment;

    GrowPageAppendCallback(GrowTimelineFragment f) {
        fragment = f;
    }

    @Override
    public void onFailure() {
        fragment.loading = false;
        fragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onServerError(int status, String error) {
        fragment.loading = false;
        fragment.handler.sendEmptyMessage(0);
    }

    @Override
    public void onSuccess(ParserResult result) {
        ParserGrowPageInfo info = (ParserGrowPageInfo) result;
        synchronized (fragment.dataLock) {
            fragment.pendingItems = info.getItemInfoList();
            // A null or empty page only sends message 0 and leaves growItems untouched.
            if (fragment.pendingItems != null && fragment.pendingItems.size() > 0) {
                // Unlike the load and refresh callbacks, this drops growItems for every non-empty
                // page, without checking the refreshing flag, before signalling message 15.
                fragment.growItems = null;
                fragment.handler.sendEmptyMessage(15);
            } else {
                fragment.handler.sendEmptyMessage(0);
            }
        }
    }
}
