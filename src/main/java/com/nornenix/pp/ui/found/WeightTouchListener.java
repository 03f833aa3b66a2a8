/*
 * Passes each touch on the ruler frame straight to the weight ruler and consumes it, so dragging
 * anywhere on the frame moves the ruler.
 */
package com.nornenix.pp.ui.found;

import android.view.MotionEvent;
import android.view.View;

class WeightTouchListener implements View.OnTouchListener {
	final RecordWeightActivity activity;

	WeightTouchListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.ruler.onTouchEvent(event);
		return true;
	}
}
