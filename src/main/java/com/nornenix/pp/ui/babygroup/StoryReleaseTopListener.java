package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Top bar of the photo story: left cancels (asking first when photos are chosen), right publishes.
 */
class StoryReleaseTopListener implements TopBarListener {
	final PhotoStoryReleaseActivity activity;

	StoryReleaseTopListener(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// With no photos there is nothing to lose, so it closes at once; otherwise it asks first.
		if (activity.selectedPhotos == null || activity.selectedPhotos.size() <= 0) {
			activity.cancelRelease();
		} else {
			activity.confirmExit();
		}
	}

	@Override
	public void onActionTextClick() {
		activity.publish();
	}
}
