/*
 * run makes one uploadMedia call through ServerDataManager for the media at index uploadedCount of
 * growItem's list. The outcome goes to the given callback, and the index must be valid and
 * currentBaby set before run.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.MediaInfo;

/**
 * Uploads the story photo at index uploadedCount under the current user and the chosen baby.
 */
class UploadRunnable implements Runnable {
	final PhotoStoryReleaseActivity activity;
	private final StringCallback callback;

	UploadRunnable(PhotoStoryReleaseActivity activity, StringCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void run() {
		ServerDataManager.getInstance(activity.context).uploadMedia(
				AppContext.currentUser.getUid(),
				activity.currentBaby.getBid(),
				(MediaInfo) activity.growItem.getMediaList().get(activity.uploadedCount), callback);
	}
}
