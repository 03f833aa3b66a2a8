/*
 * Click listener that dismisses the dialog it was built with. The activity reference is stored but
 * not read by onClick.
 */
package com.nornenix.pp.ui.baby;

import android.app.Dialog;
import android.view.View;

class BabyStep2DialogDismissListener implements View.OnClickListener {
    final AddBabyStep2Activity activity;
    private final Dialog dialog;

    BabyStep2DialogDismissListener(AddBabyStep2Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
