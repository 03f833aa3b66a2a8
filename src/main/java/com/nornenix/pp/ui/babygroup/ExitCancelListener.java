package com.nornenix.pp.ui.babygroup;

import android.view.View;

/**
 * "取消" in the exit dialog: the dialog closes and the story stays open.
 */
class ExitCancelListener implements View.OnClickListener {
	final PhotoStoryReleaseActivity activity;

	ExitCancelListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing; the dialog closes and the story stays open.
	 */
	@Override
	public void onClick(View v) {
	}
}
