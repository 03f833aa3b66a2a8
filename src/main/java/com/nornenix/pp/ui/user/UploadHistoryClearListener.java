package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadManager;

/**
 * Cancel button of the upload history: cancels the current baby's upload (an album import also
 * drops its queued photos); the cancel notice then hides the progress view.
 */
class UploadHistoryClearListener implements View.OnClickListener {
	final UploadHistoryActivity activity;

	UploadHistoryClearListener(UploadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This only starts the cancel; the view is reset when onCancelled comes back, not here.
		UploadManager.getInstance(activity.context).cancelUpload(AppContext.currentUser.getUid(),
				AppContext.currentBaby.getBid());
	}
}
