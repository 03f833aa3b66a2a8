/*
 * Click listener for the edit page whose onClick does nothing, so taps on its view have no effect.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;

class BabyInfoModifyNoopClickListener implements View.OnClickListener {

    final BabyInfoModifyActivity activity;

    BabyInfoModifyNoopClickListener(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
