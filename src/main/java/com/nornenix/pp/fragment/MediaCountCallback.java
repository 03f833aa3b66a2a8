/*
 * Stores the parsed media-count list on GrowTimelineFragment and posts message 16 only when that
 * list has entries. Failures and server errors are ignored. A null or empty result still replaces
 * mediaCounts, but sends no message.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserMediaCountInfo;
import com.nornenix.pp.model.ParserResult;

class MediaCountCallback implements ResultCallback {

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(ParserResult result) {
        try {
            ParserMediaCountInfo parseResult = (ParserMediaCountInfo)result;
            fragment.mediaCounts = parseResult.getMediaCountList();
            if (fragment.mediaCounts != null && fragment.mediaCounts.size() > 0) {
                fragment.handler.sendEmptyMessage(16);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    MediaCountCallback(GrowTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServerError(int serviceCode, String errorMessage) {
    }

    final GrowTimelineFragment fragment;
}
