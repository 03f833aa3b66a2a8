/*
 * Confirms leaving the screen: it sets exitRequested on the owning TopViewListener's activity,
 * then finishes that activity.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener {
    final TopViewListener owner;

    ExitConfirmClickListener(TopViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.exitRequested = true;
        owner.activity.finish();
    }
}
