/*
 * Turns an activity-history reply into rows for ActivityHistoryFragment. A successful parse
 * appends each entry to the fragment's items list and then posts message 100 to the fragment's
 * handler. A network failure or a server error goes through ResultHandler with code 101, and a
 * server error also carries its service code and message.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ActivityHistoryInfo;
import com.nornenix.pp.model.ParserActivityHistoryInfo;
import com.nornenix.pp.model.ParserResult;

import java.util.List;

class ActivityHistoryCallback implements ResultCallback {

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(fragment.handler, 101);
    }

    @Override
    public void onSuccess(ParserResult result) {
        try {
            List activityHistoryList = null;
            ParserActivityHistoryInfo parseResult = (ParserActivityHistoryInfo)result;
            activityHistoryList = parseResult.getActivityHistoryList();
            // An empty or null list still falls through to message 100, so the screen refreshes
            // and stops waiting even when nothing was added.
            if (activityHistoryList != null && activityHistoryList.size() > 0) {
                int count = activityHistoryList.size();
                for (int index = 0; index < count; index++) {
                    fragment.items.add((ActivityHistoryInfo)activityHistoryList.get(index));
                }
            }
            fragment.handler.sendEmptyMessage(100);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onServerError(int serviceCode, String errorMessage) {
        ResultHandler.sendResult(fragment.handler, 101, serviceCode, errorMessage);
    }

    ActivityHistoryCallback(ActivityHistoryFragment fragment) {
        this.fragment = fragment;
    }

    final ActivityHistoryFragment fragment;
}
