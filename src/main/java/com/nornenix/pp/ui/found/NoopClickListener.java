/*
 * Click listener whose handler is empty, so attaching it makes a view clickable while its clicks
 * do nothing.
 */
package com.nornenix.pp.ui.found;

import android.view.View;

class NoopClickListener implements android.view.View.OnClickListener {
    final RecordHeightActivity activity;

    NoopClickListener(RecordHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
