/*
 * Cancel button of the add-friend dialog: it dismisses the dialog and clears the activity's
 * dialogShown flag, the same reset that AddFriendClickListener and ResetOnCancelListener perform.
 */
package com.nornenix.pp.ui.friend;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final AddFriendsStep3Activity activity;

    DismissDialogClickListener(AddFriendsStep3Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.dialogShown = false;
    }
}
