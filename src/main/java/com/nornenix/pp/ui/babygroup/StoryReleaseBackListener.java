/*
 * Click listener that finishes PhotoStoryReleaseActivity and starts no publish.
 */
package com.nornenix.pp.ui.babygroup;

import android.view.View;

class StoryReleaseBackListener implements View.OnClickListener {
	final PhotoStoryReleaseActivity activity;

	StoryReleaseBackListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}
}
