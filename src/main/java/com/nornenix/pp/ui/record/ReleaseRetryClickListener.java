package com.nornenix.pp.ui.record;

import android.view.View;

/**
 * Confirm click of the exit dialog: stops recording or playback and closes the recorder.
 */
class ReleaseRetryClickListener implements View.OnClickListener {
    final TopBackListener owner;
    ReleaseRetryClickListener(TopBackListener owner) { this.owner = owner; }
    @Override
    public void onClick(View v) { owner.activity.stopAndFinish(); }
}
