/*
 * Handles the server reply to a request started from SubmitHeightClickListener. It reaches the
 * activity through that listener and reports the outcome as messages on the activity's handler.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.model.ParserResult;

class HeightDeleteCallback implements ResultCallback {

	final SubmitHeightClickListener listener;

	HeightDeleteCallback(SubmitHeightClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(listener.activity.handler, 1);
	}

	@Override
	public void onServerError(int errorCode, String message) {
		ResultHandler.sendResult(listener.activity.handler, 1, errorCode, message);
	}

	@Override
	public void onSuccess(ParserResult obj) {
		// On success the local record's height is cleared before message 3 is posted, so the
		// handler runs with local data already updated.
		DaoManager.getInstance(listener.activity.context).getMediaDao()
				.clearHeight(listener.activity.recordInfo);
		listener.activity.handler.sendEmptyMessage(3);
	}
}
