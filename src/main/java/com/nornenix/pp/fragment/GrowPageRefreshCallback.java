/*
 * Handles the reply to a refresh request. A non-empty page goes into pendingItems while holding
 * dataLock and is announced with message 15. A network or server failure falls back to
 * fragment.loadFromDb() rather than reporting an error.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

class GrowPageRefreshCallback implements ResultCallback {

    final GrowTimelineFragment fragment;

    GrowPageRefreshCallback(GrowTimelineFragment w) {
        fragment = w;
    }

    @Override
    public void onFailure() {
        fragment.loadFromDb();
    }

    @Override
    public void onServerError(int status, String error) {
        fragment.loadFromDb();
    }

    @Override
    public void onSuccess(ParserResult result) {
        ParserGrowPageInfo info = (ParserGrowPageInfo) result;
        synchronized (fragment.dataLock) {
            fragment.pendingItems = info.getItemInfoList();
            // An empty page sends message 0 and leaves refreshing set, so growItems survives until
            // a later callback sees a non-empty page.
            if (fragment.pendingItems == null || fragment.pendingItems.size() <= 0) {
                fragment.handler.sendEmptyMessage(0);
            } else {
                if( fragment.refreshing ) {
                    fragment.growItems = null;
                }
                fragment.refreshing = false;
                fragment.handler.sendEmptyMessage(15);
            }
        }
    }
}
