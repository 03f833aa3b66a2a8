/*
 * On dismissal, removes the pending column checker from the dialog's handler, which ends the
 * self-reposting poll started in onCreate.
 */
package com.nornenix.pp.common.view;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareDialog dialog;

    ShareDialogDismissListener(ShareDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
      this.dialog.handler.removeCallbacks(this.dialog.columnChecker);
    }
}
