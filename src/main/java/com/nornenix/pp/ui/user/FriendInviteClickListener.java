/*
 * Confirm button of the friend invite dialog. It closes the dialog, then sends an invite from the
 * current user to owner.selectedFriend. The invite carries the activity's fid and relation types
 * and the message given at construction, and FriendInviteCallback receives the result.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;

/**
 * 邀请关注按钮监听类
 */
class FriendInviteClickListener implements View.OnClickListener {
    final FriendChoiceActivity owner;
    private final Dialog dialog;
    private final String message;

    FriendInviteClickListener(FriendChoiceActivity activity, Dialog dialog, String message) {
        this.owner = activity;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog is gone whatever the request returns; the outcome
        // arrives later through FriendInviteHandler.
        dialog.dismiss();
        //请求服务器发送邀请
        ServerDataManager.getInstance(owner.context).invite(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(),
                owner.selectedFriend.getFuid(), AppContext.currentUser.getNickName(), owner.selectedFriend.getRemark(),
                owner.fid, owner.userRelType, owner.toRelType, message, AppContext.currentUser.getHead(), owner.selectedFriend.getHead(), 0,
                new FriendInviteCallback(this));
    }

}
