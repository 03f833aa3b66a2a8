/*
 * Click listener whose onClick does nothing; it only holds the RecordActivity passed in.
 */
package com.nornenix.pp.ui.record;

import android.view.View;

class RecordEmptyClickListener implements View.OnClickListener {
    final RecordActivity activity;
    RecordEmptyClickListener(RecordActivity a) { activity = a; }
    @Override
    public void onClick(View v) { }
}
