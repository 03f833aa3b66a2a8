/*
 * Click listener built with MakePhotoListActivity, which installs it as the progress view's cancel
 * listener in initControls.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MakePhotoListActivity activity;

    CancelClickListener(MakePhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
