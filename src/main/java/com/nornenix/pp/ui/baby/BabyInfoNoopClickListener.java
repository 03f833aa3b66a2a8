/*
 * Click listener for the baby info page whose onClick does nothing, so clicks on its view are
 * ignored.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;

class BabyInfoNoopClickListener implements View.OnClickListener {

    final BabyInfoActivity activity;

    BabyInfoNoopClickListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
