package com.nornenix.pp.ui.user;

import android.view.View;

/**
 * Takes taps on the progress view itself, which do nothing.
 */
class UploadHistoryNoOpListener implements View.OnClickListener {
	final UploadHistoryActivity activity;

	UploadHistoryNoOpListener(UploadHistoryActivity activity) {
		this.activity = activity;
	}

	/**
	 * The tap is taken here and nothing is done with it.
	 */
	@Override
	public void onClick(View v) {
	}
}
