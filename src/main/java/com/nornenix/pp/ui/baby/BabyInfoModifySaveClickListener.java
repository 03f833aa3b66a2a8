/*
 * Each click calls the edit page's deleteBaby; no other work happens in this listener.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;

class BabyInfoModifySaveClickListener implements View.OnClickListener {

    final BabyInfoModifyActivity activity;

    BabyInfoModifySaveClickListener(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.deleteBaby();
    }
}
