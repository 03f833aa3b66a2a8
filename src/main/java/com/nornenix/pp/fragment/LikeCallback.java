/*
 * Reports the result of a like request to ActivityListFragment's handler. On success it posts
 * message 1 with arg1 holding the row position given at construction. A network failure or a
 * server error is handed to ResultHandler with code 0.
 */
package com.nornenix.pp.fragment;

import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class LikeCallback implements ResultCallback {

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(fragment.handler, 0);
    }

    @Override
    public void onSuccess(ParserResult result) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = position;
        fragment.handler.sendMessage(msg);
    }

    @Override
    public void onServerError(int serviceCode, String errorMessage) {
        ResultHandler.sendResult(fragment.handler, 0, serviceCode, errorMessage);
    }

    LikeCallback(ActivityListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    final ActivityListFragment fragment;
    private final int position;
}
