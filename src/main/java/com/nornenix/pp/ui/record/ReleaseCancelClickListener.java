package com.nornenix.pp.ui.record;

import android.view.View;

/**
 * Click handler that asks the owning activity to publish again.
 */
class ReleaseCancelClickListener implements View.OnClickListener {
    final TopBackListener owner;
    ReleaseCancelClickListener(TopBackListener owner) { this.owner = owner; }
    @Override
    public void onClick(View v) { owner.activity.publish(); }
}
