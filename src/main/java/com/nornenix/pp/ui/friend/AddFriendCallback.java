/*
 * Receives the result of the invite request sent by AddFriendClickListener and turns it into
 * messages on the activity's handler: what 0 on success, and what 1 for network or server errors.
 */
package com.nornenix.pp.ui.friend;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class AddFriendCallback implements ResultCallback {
    private final AddFriendClickListener listener;

    AddFriendCallback(AddFriendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        // Cleared on every outcome so the activity can accept another send.
        listener.activity.sending = false;
        ResultHandler.sendNetworkError(listener.activity.handler, 1);
    }

    @Override
    public void onServerError(int statusCode, String msg) {
        listener.activity.sending = false;
        ResultHandler.sendResult(listener.activity.handler, 1, statusCode, msg);
    }

    @Override
    public void onSuccess(ParserResult result) {
        listener.activity.sending = false;
        listener.activity.handler.sendEmptyMessage(0);
    }
}
