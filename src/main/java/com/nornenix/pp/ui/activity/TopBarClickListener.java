/*
 * Click listener constructed with a TopViewListener owner. Its onClick has an empty body.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class TopBarClickListener implements View.OnClickListener {
    final TopViewListener owner;

    TopBarClickListener(TopViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
