/*
 * Click handler for the discard choice of the save prompt: finishes the activity held by the
 * dialog callback without saving.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class DiscardClickListener implements android.view.View.OnClickListener {
    final SaveDialogCallback wrapper;

    DiscardClickListener(SaveDialogCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.activity.finish();
    }
}
