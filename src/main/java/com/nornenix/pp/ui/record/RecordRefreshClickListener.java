/*
 * Click listener that calls stopAndFinish on its RecordActivity for every click, ending that
 * screen.
 */
package com.nornenix.pp.ui.record;

import android.view.View;

class RecordRefreshClickListener implements View.OnClickListener {
    final RecordActivity activity;
    RecordRefreshClickListener(RecordActivity a) { activity = a; }
    @Override
    public void onClick(View v) { activity.stopAndFinish(); }
}
