/*
 * Handles the server reply after a weight value is cleared. Success clears the weight in the local
 * store and sends message 3 to the weight screen's handler. Network failure and server errors send
 * code 1 through ResultHandler.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.manager.ResultCallback;

class SaveWeightCallback implements ResultCallback {

	/**
	 * This field holds the click listener, so the weight screen is reached as activity.activity.
	 */
	final SaveWeightClickListener activity;

	SaveWeightCallback(SaveWeightClickListener onclicklistener) {
		this.activity = onclicklistener;
	}

	@Override
	public void onFailure() {

		ResultHandler.sendNetworkError(activity.activity.handler, 1);

	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {

		ResultHandler.sendResult(activity.activity.handler, 1, errorCode, errorMessage);

	}

	@Override
	public void onSuccess(ParserResult requestResult) {

		DaoManager.getInstance(activity.activity.context).getMediaDao().clearWeight(activity.activity.recordInfo);
		activity.activity.handler.sendEmptyMessage(3);
	}
}
