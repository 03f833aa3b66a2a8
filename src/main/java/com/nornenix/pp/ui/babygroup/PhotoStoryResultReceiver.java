package com.nornenix.pp.ui.babygroup;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

/**
 * Closes the story screen when a story is published, and offers to publish again when publishing
 * failed.
 */
class PhotoStoryResultReceiver extends PaipaiBroadCastReceiver {
	final PhotoStoryReleaseActivity activity;

	PhotoStoryResultReceiver(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoStoryReleaseSuccess(Context context, Intent intent) {
		activity.finish();
	}

	@Override
	public void onPhotoStoryReleaseFailure(Context context, Intent intent) {
		// The screen stays open so the user can publish again.
		activity.showReleaseFailedDialog();
	}
}
