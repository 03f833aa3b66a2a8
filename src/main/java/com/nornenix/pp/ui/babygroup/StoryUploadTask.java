/*
 * Runnable that sends the current user's growItem as a new post and reports back through
 * StoryUploadCallback; the scope is 3 when a photo was selected and 2 otherwise.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;

class StoryUploadTask implements Runnable {
	final PhotoStoryReleaseActivity activity;

	StoryUploadTask(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int scope = 2;
		if (activity.photoSelected) {
			scope = 3;
		}
		ServerDataManager.getInstance(activity.context).setNewPost(
				AppContext.currentUser, activity.growItem, scope,
				new StoryUploadCallback(this));
	}
}
