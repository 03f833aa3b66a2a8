/*
 * Turns a page result for ActivityDynamic into handler messages. Each entry is wrapped in a
 * DynamicShowInfo and staged in pendingList, and code 0 then tells ActivityDynamicHandler to merge
 * it. loadMode 1 first discards dataList, so the merge rebuilds the list from this page alone.
 * Every outcome sets activity.loading back to false.
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.DynamicInfo;
import com.nornenix.pp.model.DynamicShowInfo;
import com.nornenix.pp.model.ParserDynamicInfo;
import com.nornenix.pp.model.ParserResult;

import java.util.ArrayList;
import java.util.List;

class DynamicLoadCallback implements ResultCallback {
    final ActivityDynamic activity;
    /**
     * Set by the caller. Only the value 1 is checked here, and it means the page replaces the
     * current list.
     */
    private final int loadMode;

    DynamicLoadCallback(ActivityDynamic activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onFailure() {
        activity.loading = false;
        ResultHandler.sendNetworkError(activity.handler, 2);
    }

    @Override
    public void onServerError(int resultCode, String resultMessage) {
        activity.loading = false;
        ResultHandler.sendResult(activity.handler, 2, resultCode, resultMessage);
    }

    @Override
    public void onSuccess(ParserResult parserRetulst) {
        ParserDynamicInfo parser = (ParserDynamicInfo) parserRetulst;
        try {
            // A null or empty list falls to the else branch.
            if (parser.getDynamicList() != null && parser.getDynamicList().size() > 0) {
                activity.pendingList = new ArrayList();
                List dynamicList = parser.getDynamicList();
                for (int i = 0; i < dynamicList.size(); i++) {
                    DynamicShowInfo info = new DynamicShowInfo();
                    info.setMessage((DynamicInfo) dynamicList.get(i));
                    activity.pendingList.add(info);
                }
                if (loadMode == 1) {
                    activity.dataList = null;
                }
                activity.handler.sendEmptyMessage(0);
            } else {
                // In mode 1 an empty page still posts code 0, which installs an adapter over an
                // empty list.
                if (loadMode == 1) {
                    activity.dataList = null;
                    activity.handler.sendEmptyMessage(0);
                } else {
                    // In other modes an empty page posts code 1 once pageIndex has reached
                    // totalPage, e.g. page 5 of 5. Before that, e.g. page 3 of 5, it is reported
                    // through ResultHandler with code 2.
                    if ((parser.getPageIndex() >= parser.getTotalPage())) {
                        activity.handler.sendEmptyMessage(1);
                    } else {
                        ResultHandler.sendNetworkError(activity.handler, 2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when processing threw, because the catch above swallows the exception.
        activity.loading = false;
    }
}
