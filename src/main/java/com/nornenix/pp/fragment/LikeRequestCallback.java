/*
 * Handles the server's answer to a like request. A network failure or server error goes to the
 * fragment's handler with what code 9. A success fetches the item's likes again, passing 0 as the
 * fourth argument, and LikesResultCallback carries the row on to the final message.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

class LikeRequestCallback implements ResultCallback {

    /**
     * The chain parent.fragment reaches BabygroupFragment's handler and service.
     */
    final GrowItemActionHandler parent;

    private final GrowItemInfo growItem;
    private final int position;

    LikeRequestCallback(GrowItemActionHandler parent, GrowItemInfo growItem, int position) {
        this.parent = parent;
        this.growItem = growItem;
        this.position = position;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(parent.fragment.handler, 9);
    }

    @Override
    public void onServerError(int responseCode, String errorString) {
        ResultHandler.sendResult(parent.fragment.handler, 9, responseCode, errorString);
    }

    @Override
    public void onSuccess(ParserResult result) {
        //刷新数据
        parent.fragment.babygroupService.getLikes(AppContext.currentUser.getSid(), 
                AppContext.currentUser.getSsid(), 
                growItem.getRid(), 
                0,
                new LikesResultCallback(this, position));
    }
}
