/*
 * Starts uploading the mediaList entry at index uploadedCount for the current user and baby,
 * unless exit was requested. The given callback receives progress and outcome.
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.MediaInfo;

class UploadRunnable implements Runnable {

	final MakePhotoListActivity activity;
	private final StringCallback callback;

	UploadRunnable(MakePhotoListActivity activity, StringCallback stringCallback) {
		this.activity = activity;
		callback = stringCallback;
	}

	@Override
	public void run() {
		if (!activity.exitRequested) {
			// The index is clamped to the last entry, so 5 with five items becomes 4 and get()
			// stays in range.
			if (activity.uploadedCount >= activity.mediaList.size())
				activity.uploadedCount = activity.mediaList.size() - 1;
			ServerDataManager.getInstance(activity.context).uploadMedia(
					AppContext.currentUser.getUid(),
					AppContext.currentBaby.getBid(),
					(MediaInfo) activity.mediaList.get(activity.uploadedCount), callback);
		}
	}
}
