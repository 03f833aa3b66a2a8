/*
 * Final step of the like chain: the refetched likes, cast to ParserBaseUsersInfo, go to the
 * fragment's handler as what code 7. The message carries a Bundle with the likes under "likesInfo"
 * and the row under "position". Failures and server errors of the refetch use what code 8.
 */
package com.nornenix.pp.fragment;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserResult;

class LikesResultCallback implements ResultCallback {

    final LikeRequestCallback parent;

    private final int position;

    LikesResultCallback(LikeRequestCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(parent.parent.fragment.handler, 8);
    }

    @Override
    public void onServerError(int responseCode, String errorString) {
        ResultHandler.sendResult(parent.parent.fragment.handler, 8, responseCode, errorString);
    }

    @Override
    public void onSuccess(ParserResult result) {
        // Throws ClassCastException if getLikes hands back any other ParserResult type.
        ParserBaseUsersInfo pLikeInfo = (ParserBaseUsersInfo)result;
        Message msg = new Message();
        msg.what = 7;
        Bundle data = new Bundle();
        data.putSerializable("likesInfo", pLikeInfo);
        data.putInt("position", position);
        msg.setData(data);
        parent.parent.fragment.handler.sendMessage(msg);
    }
}
