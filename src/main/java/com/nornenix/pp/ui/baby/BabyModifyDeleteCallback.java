/*
 * Forwards the result of a delete request to the edit page's handler. Network failures and server
 * errors both become what 4, and success becomes what 3. The handler then shows the toast and
 * closes the loading dialog.
 */
package com.nornenix.pp.ui.baby;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class BabyModifyDeleteCallback implements ResultCallback {

    final BabyInfoModifyActivity activity;

    BabyModifyDeleteCallback(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(this.activity.handler, 4);
    }

    @Override
    public void onServerError(int errorCode, String errorText) {
        ResultHandler.sendResult(this.activity.handler, 4, errorCode, errorText);
    }

    @Override
    public void onSuccess(ParserResult result) {
        this.activity.handler.sendEmptyMessage(3);
    }
}
