/*
 * Maps the three outcomes of the new-post request to the release activity's handler. onCreate
 * posts 3. onUpdate posts 2 with the server's error code and text, or a network error when the
 * result is null. onDelete posts a network error as 2.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.model.ParserResult;

class StoryUploadCallback implements com.nornenix.pp.manager.ResultHandler {
	final StoryUploadTask task;

	StoryUploadCallback(StoryUploadTask task) {
		this.task = task;
	}

	@Override
	public void onCreate(ParserResult result) {
		task.activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onUpdate(ParserResult result) {
		if (result != null) {
			ResultHandler.sendResult(task.activity.handler, 2,
					result.getErrorcode(), result.getErrortext());
		} else {
			ResultHandler.sendNetworkError(task.activity.handler, 2);
		}
	}

	@Override
	public void onDelete(ParserResult result) {
		ResultHandler.sendNetworkError(task.activity.handler, 2);
	}
}
