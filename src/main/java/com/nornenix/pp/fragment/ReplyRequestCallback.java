/*
 * Handles the server's answer to a reply. A failure or server error goes to the fragment's handler
 * with what code 4, the same code the top-level comment path uses. A success fetches the item's
 * comments again, and ReplyResultCallback receives them.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

class ReplyRequestCallback implements ResultCallback {

    /**
     * The chain parent.parent.fragment goes through ReplyCommentSubmitter and
     * GrowItemActionHandler to BabygroupFragment.
     */
    final ReplyCommentSubmitter parent;

    private final GrowItemInfo growItem;
    private final int position;

    ReplyRequestCallback(ReplyCommentSubmitter parent, GrowItemInfo growItem, int position) {
        this.parent = parent;
        this.growItem = growItem;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(parent.parent.fragment.handler, 4);
    }

    @Override
    public void onServerError(int responseCode, String errorString) {
        ResultHandler.sendResult(parent.parent.fragment.handler, 4, responseCode, errorString);
    }

    @Override
    public void onSuccess(ParserResult result) {
        //刷新评论数据
        parent.parent.fragment.babygroupService.getComments(
                AppContext.currentUser.getSid(), 
                AppContext.currentUser.getSsid(),
                growItem.getRid(),
                new ReplyResultCallback(this, position));
    }
}
