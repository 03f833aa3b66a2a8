/*
 * Closes the baby edit page at once with finish, without going through the confirmExit step that
 * the title bar's back button uses.
 */
package com.nornenix.pp.ui.baby;

import android.view.View;

class BabyInfoModifyCloseListener implements View.OnClickListener {

    final BabyInfoModifyActivity activity;

    BabyInfoModifyCloseListener(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
