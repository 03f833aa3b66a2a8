/*
 * Passes each click on the attached view to the weight screen's save method; it does nothing else.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class RecordWeightRefreshClickListener implements OnClickListener {

	final RecordWeightActivity activity;

	RecordWeightRefreshClickListener(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.save();

	}
}
