/*
 * Handles the growth screen's top bar. Back finishes the screen. The action text opens the add
 * editor for the active tab, the same way AddRecordClickListener does, but under 6 months only,
 * with no feedback past that age, and only for mode 0 or 1; any other mode does nothing.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;

import com.nornenix.pp.common.view.TopBarListener;

class RecordWeightHeightTitleListener implements TopBarListener {

	final RecordWeightHeightActivity activity;

	RecordWeightHeightTitleListener(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {

		if (activity.ageMonths >= 6) {
			return;
		}
		Intent recordIntent = new Intent();
		if (activity.mode == 0) {
			recordIntent.setClass(activity.context, RecordHeightActivity.class);

			recordIntent.putExtra("default", activity.heightNormalLow);
			activity.startActivityForResult(recordIntent, 1);
		} else if (activity.mode == 1) {
			recordIntent.setClass(activity.context, RecordWeightActivity.class);

			recordIntent.putExtra("default", activity.weightNormalLow);
			activity.startActivityForResult(recordIntent, 0);
		}
	}

}
