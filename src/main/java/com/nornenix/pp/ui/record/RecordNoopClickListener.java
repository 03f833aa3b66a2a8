/*
 * Click listener with an empty onClick, so clicks are ignored; it only stores its RecordActivity.
 */
package com.nornenix.pp.ui.record;

import android.view.View;

class RecordNoopClickListener implements View.OnClickListener {
    final RecordActivity activity;
    RecordNoopClickListener(RecordActivity a) { activity = a; }
    @Override
    public void onClick(View v) { }
}
