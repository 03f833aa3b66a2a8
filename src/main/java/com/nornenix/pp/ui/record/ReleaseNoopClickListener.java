/*
 * Click listener with an empty onClick; it only keeps the TopBackListener passed to its
 * constructor.
 */
package com.nornenix.pp.ui.record;

import android.view.View;

class ReleaseNoopClickListener implements View.OnClickListener {
    final TopBackListener owner;
    ReleaseNoopClickListener(TopBackListener owner) { this.owner = owner; }
    @Override
    public void onClick(View v) { }
}
