/*
 * Main-thread handler for PhotoStoryReleaseActivity: 1 shows progress, 2 reports the publish error
 * through ResultHandler and hides progress, and 3 finishes a successful publish.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.PhotoManager;

class StoryReleaseHandler extends Handler {
	final PhotoStoryReleaseActivity activity;

	StoryReleaseHandler(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.showProgress();
			break;
		case 2:
			ResultHandler.handleErrorWithText(activity.context, "发布失败", msg);
			activity.hideProgress();
			break;
		case 3:
			ToastUtil.showToast(activity.context, "发布成功");
			// On success the optional releaseCallback runs first. Then the selected photos are
			// cleared in PhotoManager and, unless skipBroadcast is set, a release-success
			// broadcast is sent. Last, the activity finishes with result 2.
			if (activity.releaseCallback != null) {
				activity.releaseCallback.onSuccess();
			}
			PhotoManager.getInstance().clearPhotos();
			if (!activity.skipBroadcast) {
				Intent intent = new Intent();
				intent.setAction("com.nornenix.pp.photoStoryReleaseSuccess");
				activity.context.sendBroadcast(intent);
			}
			activity.setResultAndFinish(2);
			break;

		}
	}
}
