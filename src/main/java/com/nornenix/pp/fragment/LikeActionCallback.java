package com.nornenix.pp.fragment;

import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

/**
 * Callback for the follow update started from onMediaClick; it reports the row and the follow action back
 * to the fragment.
 */
class LikeActionCallback implements ResultCallback {

    final GrowItemActionHandler parent;

    private final int position;
    private final int status;

    LikeActionCallback(GrowItemActionHandler parent, int position, int status) {
        this.parent = parent;
        this.position = position;
        this.status = status;
    }

    @Override
    public void onFailure() {
        // Code 10 marks errors of this update.
        ResultHandler.sendNetworkError(parent.fragment.handler, 10);
    }

    @Override
    public void onServerError(int responseCode, String errorString) {
        ResultHandler.sendResult(parent.fragment.handler, 10, responseCode, errorString);
    }

    @Override
    public void onSuccess(ParserResult result) {

        //发送结果到主线程，通知刷新该条消息
        Message msg = new Message();
        // What 11 puts the row in arg1 and the follow action in arg2, with no Bundle attached.
        msg.what = 11;
        msg.arg1 = position;
        msg.arg2 = status;
        parent.fragment.handler.sendMessage(msg);
    }
}
