/*
 * Passes every touch on its view to the activity's ruler and returns true, so the view consumes
 * the event and keeps receiving the rest of the gesture.
 */
package com.nornenix.pp.ui.found;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements android.view.View.OnTouchListener {
    final RecordHeightActivity activity;

    GestureTouchListener(RecordHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.ruler.onTouchEvent(motionEvent);
        return true;
    }
}
