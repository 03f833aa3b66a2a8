/*
 * Handles SearchUserCallback's replies on the main thread. For what 0 it closes the loading dialog
 * and starts AddFriendsStep3Activity with the found user, fid and relation types. For what 1 it
 * clears searching, closes the dialog and shows the error with the empty-result text.
 */
package com.nornenix.pp.ui.friend;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ResultHandler;

class SearchResultHandler extends Handler {
    private final SearchPaiPaiActivity activity;

    SearchResultHandler(SearchPaiPaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 搜索用户响应，1、关闭进度条对话框；2、启动添加关联人界面
                activity.loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("toUser", activity.foundUser);
                intent.putExtra("fid", activity.fid);
                intent.putExtra("userReltype", activity.userRelType);
                intent.putExtra("toReltype", activity.toRelType);
                intent.setClass(activity.context, AddFriendsStep3Activity.class);

                activity.startActivity(intent);
                break;
            // Network errors, server errors and the no-match case all arrive here, so searching is
            // cleared to allow a retry.
            case 1:
                activity.searching = false;
                activity.loadingDialog.dismiss();
                ResultHandler.handleErrorWithResId(activity.context, R.string.str_search_user_empty, msg);
                break;
            default:
                break;
        }
    }
}
