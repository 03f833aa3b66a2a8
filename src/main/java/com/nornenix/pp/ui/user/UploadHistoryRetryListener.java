package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadManager;

/**
 * Re-upload button of the upload history: shows the running state again and restarts the current
 * baby's failed upload.
 */
class UploadHistoryRetryListener implements View.OnClickListener {
	final UploadHistoryActivity activity;

	UploadHistoryRetryListener(UploadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view is switched before resumeUpload, so the running state shows at once.
		activity.progressView.showPausedState();
		activity.progressView.showPauseIcon();
		UploadManager.getInstance(activity.context).resumeUpload(AppContext.currentUser.getUid(),
				AppContext.currentBaby.getBid(), 1);
	}
}
