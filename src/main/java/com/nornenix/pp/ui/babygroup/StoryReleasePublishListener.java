/*
 * Click listener that starts publishing through PhotoStoryReleaseActivity.publish.
 */
package com.nornenix.pp.ui.babygroup;

import android.view.View;

class StoryReleasePublishListener implements View.OnClickListener {
	final PhotoStoryReleaseActivity activity;

	StoryReleasePublishListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.publish();
	}
}
