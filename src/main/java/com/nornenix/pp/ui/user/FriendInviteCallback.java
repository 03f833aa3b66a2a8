/*
 * Turns the invite request result into messages for FriendChoiceActivity's handler, which
 * FriendInviteHandler processes. Success sends empty message 0; a network or server error sends
 * code 1 with its details.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

/**
 * 邀请关注回调类
 */
class FriendInviteCallback implements ResultCallback {
    final FriendInviteClickListener owner;

    FriendInviteCallback(FriendInviteClickListener activity) {
        this.owner = activity;
    }

    @Override
    public void onFailure() {
        //提示网络错误
        ResultHandler.sendNetworkError(owner.owner.handler, 1);
    }

    @Override
    public void onServerError(int errorCode, String errorString) {
        //提示错误信息
        ResultHandler.sendResult(owner.owner.handler, 1, errorCode, errorString);
    }

    @Override
    public void onSuccess(ParserResult result) {
        // Message 0 makes FriendInviteHandler show a toast and close the screen.
        owner.owner.handler.sendEmptyMessage(0);
    }

}
