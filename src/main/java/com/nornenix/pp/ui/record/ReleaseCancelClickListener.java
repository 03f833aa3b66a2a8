package com.nornenix.pp.ui.record;

import android.view.View;

/**
 * Confirm click of the exit dialog: stops recording or playback and closes the recorder.
 */
class ReleaseCancelClickListener implements View.OnClickListener {
    final TopBackListener owner;
    ReleaseCancelClickListener(TopBackListener owner) { this.owner = owner; }
    @Override
    public void onClick(View v) { owner.activity.stopAndFinish(); }
}
