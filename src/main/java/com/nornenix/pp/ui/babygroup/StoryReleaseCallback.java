/*
 * Turns the result of the publish request into messages for PhotoStoryReleaseActivity's handler.
 * Failures and server errors go through ResultHandler as message 2, and success goes as an empty
 * message 3.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class StoryReleaseCallback implements ResultCallback {
	final PhotoStoryReleaseActivity activity;

	StoryReleaseCallback(PhotoStoryReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(activity.handler, 2);
	}

	@Override
	public void onServerError(int errcode, String errtext) {
		ResultHandler.sendResult(activity.handler, 2, errcode, errtext);
	}

	@Override
	public void onSuccess(ParserResult result) {

		activity.handler.sendEmptyMessage(3);
	}
}
