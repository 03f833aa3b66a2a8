/*
 * Handles the reply to a timeline page load. Failures clear the loading flag and report code 14
 * through ResultHandler. A non-empty page is stored as newItems while holding dataLock and
 * announced with message 13. A null or empty page sends message 0 instead.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;

class GrowPageLoadCallback implements ResultCallback {

    final GrowTimelineFragment fragment;

    GrowPageLoadCallback(GrowTimelineFragment f) {
        this.fragment = f;
    }

    @Override
    public void onFailure() {
        fragment.loading = false;
        ResultHandler.sendNetworkError(fragment.handler, 14);
    }

    @Override
    public void onServerError(int status, String error) {
        fragment.loading = false;
        ResultHandler.sendResult(fragment.handler, 14, status, error);
    }

    @Override
    public void onSuccess(ParserResult result) {
        ParserGrowPageInfo info = (ParserGrowPageInfo) result;
        synchronized (fragment.dataLock) {
            fragment.newItems = info.getItemInfoList();
            if (fragment.newItems == null || fragment.newItems.size() <= 0) {
                fragment.handler.sendEmptyMessage(0);
            } else {
                // growItems is discarded only while the refreshing flag is set. The flag is then
                // cleared, so a later page is no longer treated as a refresh.
                if( fragment.refreshing ) {
                    fragment.growItems = null;
                }
                fragment.refreshing = false;
                fragment.handler.sendEmptyMessage(13);
            }
        }
    }
}
