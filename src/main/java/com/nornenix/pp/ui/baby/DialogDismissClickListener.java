/*
 * Dismisses the dialog passed in when clicked. The edit page reference is stored but not read by
 * onClick.
 */
package com.nornenix.pp.ui.baby;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BabyInfoModifyActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener(BabyInfoModifyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
