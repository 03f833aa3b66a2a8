/*
 * Click handler for the confirm choice of the save prompt: runs the activity's save routine, the
 * same one the action text uses.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {
    final SaveDialogCallback wrapper;

    SaveClickListener(SaveDialogCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View view) {
        wrapper.activity.save();
    }
}
