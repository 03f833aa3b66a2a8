package com.nornenix.pp.ui.record;

import android.view.View;

/**
 * Click handler that retries by calling publish on the owning activity.
 */
class ReleaseRetryClickListener implements View.OnClickListener {
    final TopBackListener owner;
    ReleaseRetryClickListener(TopBackListener owner) { this.owner = owner; }
    @Override
    public void onClick(View v) { owner.activity.publish(); }
}
