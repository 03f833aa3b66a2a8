/*
 * Reports the server's answer to a weight save on RecordWeightActivity's handler, sending failures
 * as message 1 and success as message 0.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class WeightSaveCallback implements ResultCallback {

	final RecordWeightActivity activity;

	WeightSaveCallback(RecordWeightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(activity.handler, 1);
	}

	@Override
	public void onServerError(int errorCode, String message) {
		ResultHandler.sendResult(activity.handler, 1, errorCode, message);
	}

	@Override
	public void onSuccess(ParserResult obj) {
		// The local store is updated before message 0 is posted, so the record is already saved
		// locally when the handler finishes the screen.
		DaoManager.getInstance(activity.context).getMediaDao().saveWeight(activity.recordInfo);
		activity.handler.sendEmptyMessage(0);
	}
}
