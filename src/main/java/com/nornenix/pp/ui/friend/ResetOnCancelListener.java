/*
 * Clears the activity's dialogShown flag when the add-friend dialog is cancelled rather than
 * closed by one of its buttons, so the flag keeps matching the dialog.
 */
package com.nornenix.pp.ui.friend;

import android.content.DialogInterface;

class ResetOnCancelListener implements DialogInterface.OnCancelListener {
    private final AddFriendsStep3Activity activity;

    ResetOnCancelListener(AddFriendsStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dialogShown = false;
    }
}
