/*
 * Click listener built with MakePhotoListActivity, which installs it as the progress view's pause
 * listener.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final MakePhotoListActivity activity;

    PauseClickListener(MakePhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
