/*
 * Turns the server reply to a height save into RecordHeightHandler messages. Success stores the
 * record locally and sends 0. Network failure and server errors both send code 1 through
 * ResultHandler, which leads to the add-failed message.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.manager.ResultCallback;

class RecordHeightSaveCallback implements ResultCallback {

	final RecordHeightActivity activity;

	RecordHeightSaveCallback(RecordHeightActivity recordHeightActivity) {
		this.activity = recordHeightActivity;
	}

	@Override
	public void onFailure() {

		ResultHandler.sendNetworkError(activity.handler, 1);

	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {

		ResultHandler.sendResult(activity.handler, 1, errorCode, errorMessage);

	}

	@Override
	public void onSuccess(ParserResult requestResult) {

		// The record is written to the local store only after the server call has succeeded.
		DaoManager.getInstance(activity.context).getMediaDao().saveHeight(activity.recordInfo);
		activity.handler.sendEmptyMessage(0);

	}
}
