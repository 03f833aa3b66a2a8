/*
 * Finishes the growth record screen on click; nothing is saved and no result is set, so the caller
 * sees the default canceled result.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.view.View.OnClickListener;

class RecordWeightHeightFinishClickListener implements OnClickListener {

	final RecordWeightHeightActivity activity;

	RecordWeightHeightFinishClickListener(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
