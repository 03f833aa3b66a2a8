package com.nornenix.pp.ui.user;

import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

/**
 * Outcome of deleting a media from the viewer, as the record delete (ResultCallback) or the record
 * edit (manager.ResultHandler) reports it: message 8 (record gone) or 7 (media gone, arg1 = page),
 * message 9 on failure.
 */
class MediaDeleteCallback implements ResultCallback, com.nornenix.pp.manager.ResultHandler {
	final MediaViewActivity activity;
	private final int position;
	private final boolean wholeRecord;

	MediaDeleteCallback(MediaViewActivity activity, int position, boolean wholeRecord) {
		this.activity = activity;
		this.position = position;
		this.wholeRecord = wholeRecord;
	}

	@Override
	public void onSuccess(ParserResult result) {
		Message msg = new Message();
		// arg1 carries the page in both cases.
		msg.what = wholeRecord ? 8 : 7;
		msg.arg1 = position;
		// The handler is gone once the viewer is destroyed.
		if (activity.handler != null) {
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(activity.handler, 9);
	}

	@Override
	public void onServerError(int errorCode, String msg) {
		ResultHandler.sendResult(activity.handler, 9, errorCode, msg);
	}

	@Override
	public void onCreate(ParserResult result) {
		// The edit reply maps onto the delete outcomes. A create counts as success, an update
		// reports the server's error, and a delete counts as a network failure.
		onSuccess(result);
	}

	@Override
	public void onUpdate(ParserResult result) {
		onServerError(result.getErrorcode(), result.getErrortext());
	}

	@Override
	public void onDelete(ParserResult result) {
		onFailure();
	}
}
