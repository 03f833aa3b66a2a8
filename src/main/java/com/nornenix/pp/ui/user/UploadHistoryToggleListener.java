package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadManager;

/**
 * Pause button of the upload history: pauses a running upload of the current baby, or resumes a
 * paused one, and swaps the icon.
 */
class UploadHistoryToggleListener implements View.OnClickListener {
	final UploadHistoryActivity activity;

	UploadHistoryToggleListener(UploadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String bid = AppContext.currentBaby.getBid();
		UploadManager manager = UploadManager.getInstance(activity.context);
		// The manager's paused flag decides, not the icon, so the button follows the real upload
		// state.
		if (manager.isPaused(bid)) {
			activity.progressView.setState(1);
			activity.progressView.showPauseIcon();
			manager.resumeUpload(AppContext.currentUser.getUid(), bid, 1);
		} else {
			// Pausing changes the upload before the view; resuming updates the view first.
			manager.pauseUpload(bid);
			activity.progressView.setState(2);
			activity.progressView.showBeginIcon();
		}
	}
}
