package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Top bar of the upload history: back closes the screen.
 */
class UploadHistoryTitleListener implements TopBarListener {
	final UploadHistoryActivity activity;

	UploadHistoryTitleListener(UploadHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// Closing the screen leaves the upload itself alone.
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
	}
}
