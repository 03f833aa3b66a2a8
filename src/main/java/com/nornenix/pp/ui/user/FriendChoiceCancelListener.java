/*
 * Cancel button of the friend-confirm dialog: it clears the list's highlighted row and closes the
 * dialog.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.view.View;

/**
 * 取消选择好友事件响应类
 */
class FriendChoiceCancelListener implements View.OnClickListener {

    final FriendChoiceActivity owner;
    private final Dialog dialog;

    FriendChoiceCancelListener(final FriendChoiceActivity activity, final Dialog dialog) {
        this.owner = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        //处理控件选定状态
        if (owner.friendAdapter != null) {
            // -1 selects no row; the null check lets cancel work even before the adapter exists.
            owner.friendAdapter.setSelectedPosition(-1);
        }
        dialog.dismiss();
    }

}
