package com.nornenix.pp.ui.babygroup;

import android.view.View;

/**
 * "确定" in the exit dialog: abandons the story.
 */
class ExitConfirmListener implements View.OnClickListener {
	final PhotoStoryReleaseActivity activity;

	ExitConfirmListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Same path as the top bar's cancel when no photos are chosen.
		activity.cancelRelease();
	}
}
