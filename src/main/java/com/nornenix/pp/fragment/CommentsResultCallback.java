/*
 * Last step of the comment chain: it turns one item's refetched comments into a handler message
 * for the fragment. A success is sent as what code 5 with a Bundle holding the comments under
 * "commentsInfo" and the row under "position". Network failures and server errors of the refetch
 * are sent with what code 6 instead.
 */
package com.nornenix.pp.fragment;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserResult;

class CommentsResultCallback implements ResultCallback {

    final CommentRequestCallback parent;

    private final int position;

    CommentsResultCallback(CommentRequestCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(parent.parent.parent.fragment.handler, 6);
    }

    @Override
    public void onServerError(int responseCode, String errorString) {
        ResultHandler.sendResult(parent.parent.parent.fragment.handler, 6, responseCode, errorString);
    }

    @Override
    public void onSuccess(ParserResult result) {
        // Throws ClassCastException if getComments hands back any ParserResult type other than
        // ParserCommentsInfo.
        ParserCommentsInfo pCmtInfo = (ParserCommentsInfo)result;
        //发送评论结果到主线程，通知刷新该条消息
        Message msg = new Message();
        msg.what = 5;
        Bundle data = new Bundle();
        data.putSerializable("commentsInfo", pCmtInfo);
        data.putInt("position", position);
        msg.setData(data);
        parent.parent.parent.fragment.handler.sendMessage(msg);
    }
}
