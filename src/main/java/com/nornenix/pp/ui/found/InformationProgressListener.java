/*
 * Stores download progress in the activity's loadFlag. Only at exactly 100 does it dismiss the
 * loading dialog and show the baby record.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.manager.ProgressCallback;

class InformationProgressListener implements ProgressCallback {

	final InformationActivity activity;

	InformationProgressListener(InformationActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onProgress(int percent) {

		activity.loadFlag = percent;
		if (activity.loadFlag == 100) {
			activity.loadingDialog.dismiss();
			activity.showBabyRecord();
		}
	}
}
