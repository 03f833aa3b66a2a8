/*
 * Stores download progress in the activity's offset. Only when it equals exactly 100 does it
 * dismiss the loading dialog and load the growth records.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.manager.ProgressCallback;

class RecordWeightHeightProgressListener implements ProgressCallback {

	final RecordWeightHeightActivity activity;

	RecordWeightHeightProgressListener(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onProgress(int percent) {

		activity.offset = percent;
		if (activity.offset == 100) {
			activity.loadingDialog.dismiss();
			activity.loadRecords();
		}
	}
}
