/*
 * Confirm button of the add-friend dialog: it closes the dialog, marks a send in progress, shows a
 * progress dialog, and sends an invite request built from the current user, the target user, the
 * verify text and the activity's relation fields.
 */
package com.nornenix.pp.ui.friend;

import android.app.Dialog;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;

class AddFriendClickListener implements View.OnClickListener {
    /**
     * Package-visible so AddFriendCallback can reach the activity's handler and flags.
     */
    final AddFriendsStep3Activity activity;
    private final String verifyText;
    private final Dialog dialog;

    AddFriendClickListener(AddFriendsStep3Activity activity, Dialog dialog, String verifyText) {
        this.activity = activity;
        this.dialog = dialog;
        this.verifyText = verifyText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.dialogShown = false;
        // Set before the request goes out; AddFriendCallback clears it on each outcome.
        activity.sending = true;
        activity.requestHelper.show(activity.context, "正在添加...");
        ServerDataManager.getInstance(activity.context).invite(AppContext.currentUser.getSid(),
                AppContext.currentUser.getSsid(),
                AppContext.currentUser.getUid(), activity.toUser.getUid(),
                AppContext.currentUser.getNickName(), activity.toUser.getNickName(),
                activity.fid, activity.userReltype, activity.toReltype,
                verifyText, AppContext.currentUser.getHead(), null,
                1, new AddFriendCallback(this));
    }
}
