/*
 * Reports the outcome of MakePhotoListActivity.uploadPhotos to its uploadHandler. Failures and
 * server errors go through ResultHandler with code 4, and success posts empty message 5 for
 * MakePhotoListHandler to handle.
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class UploadCallback implements ResultCallback {
    final MakePhotoListActivity activity;

    UploadCallback(MakePhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(activity.uploadHandler, 4);
    }

    @Override
    public void onServerError(int resultCode, String resultMessage) {
        ResultHandler.sendResult(activity.uploadHandler, 4, resultCode, resultMessage);
    }

    @Override
    public void onSuccess(ParserResult parserRetulst) {
        activity.uploadHandler.sendEmptyMessage(5);
    }
}
