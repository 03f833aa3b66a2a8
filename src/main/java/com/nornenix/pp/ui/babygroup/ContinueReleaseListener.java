package com.nornenix.pp.ui.babygroup;

import android.view.View;

/**
 * "继续发布" in the upload-failed dialog: publishes with the photos that were uploaded.
 */
class ContinueReleaseListener implements View.OnClickListener {
	final PhotoStoryReleaseActivity activity;

	ContinueReleaseListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgress();
		// Publishes without retrying the failed uploads.
		activity.submitRelease();
	}
}
