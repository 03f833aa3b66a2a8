/*
 * Turns the getUserInfo reply into messages on the search activity's handler. The first user of a
 * non-empty list becomes foundUser and is signalled with what 0. Failures, server errors and an
 * empty list become what 1.
 */
package com.nornenix.pp.ui.friend;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserListInfo;
import com.nornenix.pp.model.UserInfo;

class SearchUserCallback implements ResultCallback {
    private final SearchPaiPaiActivity activity;

    SearchUserCallback(SearchPaiPaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        ResultHandler.sendNetworkError(activity.handler, 1);
    }

    @Override
    public void onServerError(int statusCode, String msg) {
        ResultHandler.sendResult(activity.handler, 1, statusCode, msg);
    }

    @Override
    public void onSuccess(ParserResult result) {
        ParserUserListInfo info = (ParserUserListInfo) result;
        if (info.getUserList() != null && info.getUserList().size() > 0) {
            activity.foundUser = (UserInfo) info.getUserList().get(0);
            activity.handler.sendEmptyMessage(0);
        } else {
            // A null or empty list is sent as status -1 with the no-user text, so
            // SearchResultHandler shows it the same way as a server error.
            ResultHandler.sendResult(activity.handler, 1, -1,
                    activity.context.getString(R.string.str_search_user_empty));
        }
    }
}
