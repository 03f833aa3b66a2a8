/*
 * Finishes the weight record screen on click without setting a result, so the caller receives
 * Android's default canceled result.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class RecordWeightFinishClickListener implements OnClickListener {

	final RecordWeightActivity activity;

	RecordWeightFinishClickListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}
}
