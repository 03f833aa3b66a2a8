package com.nornenix.pp.ui.babygroup;

import android.view.View;

/**
 * "重新上传" in the upload-failed dialog: uploads the story's photos again.
 */
class RetryUploadListener implements View.OnClickListener {
	final PhotoStoryReleaseActivity activity;

	RetryUploadListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Unlike the continue button, this uploads again before publishing.
		activity.startUpload();
	}
}
