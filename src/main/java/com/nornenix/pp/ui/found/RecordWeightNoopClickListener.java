/*
 * Click listener for the weight record screen whose onClick is empty; it only holds the activity
 * reference.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class RecordWeightNoopClickListener implements OnClickListener {

	final RecordWeightActivity activity;

	RecordWeightNoopClickListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	}
}
