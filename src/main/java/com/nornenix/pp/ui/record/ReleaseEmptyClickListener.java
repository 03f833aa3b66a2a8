/*
 * Click listener that ignores every click; it only holds the TopBackListener given to it.
 */
package com.nornenix.pp.ui.record;

import android.view.View;

class ReleaseEmptyClickListener implements View.OnClickListener {
    final TopBackListener owner;
    ReleaseEmptyClickListener(TopBackListener owner) { this.owner = owner; }
    @Override
    public void onClick(View v) { }
}
