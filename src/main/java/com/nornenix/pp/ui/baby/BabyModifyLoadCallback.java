/*
 * Receives the server reply to a baby update and posts it to the edit page's handler: what 0 on
 * success, or what 1 on a network or server failure.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;

class BabyModifyLoadCallback implements ResultCallback {

    final BabyInfoModifyActivity activity;

    BabyModifyLoadCallback(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(this.activity.handler, 1);
    }

    @Override
    public void onServerError(int errorCode, String errorText) {
        ResultHandler.sendResult(this.activity.handler, 1, errorCode, errorText);
    }

    @Override
    public void onSuccess(ParserResult result) {
        try {
            ParserBabyInfo parserRecordInfo = (ParserBabyInfo) result;
            // Only a non-empty list replaces activity.baby, and only its first entry is used.
            // Otherwise the baby the activity already holds is kept.
            if (parserRecordInfo != null && parserRecordInfo.getBabyList() != null && parserRecordInfo.getBabyList().size() > 0) {
                this.activity.baby = (BabyInfo) parserRecordInfo.getBabyList().get(0);
            }
        } catch (Exception ex) {
            // A cast or parse problem is only logged, so success is still reported below.
            ex.printStackTrace();
        }
        // Sent whether or not a baby was copied, so the page leaves by the success path once the
        // server accepted the call.
        this.activity.handler.sendEmptyMessage(0);
    }
}
