/*
 * Turns the result of a follow or unfollow request into a message for the user detail activity's
 * handler: 2 when the returned status is 1, otherwise 3.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class ConcernActionCallback implements ResultCallback {
	final UserInfoDetailActivity activity;

	ConcernActionCallback(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {

		if (result.getStatus() == 1) {
			activity.messageHandler.sendEmptyMessage(2);
		} else {
			activity.messageHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Server errors and network failures post 3, the same as a status other than 1.
	 */
	@Override
	public void onServerError(int errcode, String errtext) {
		activity.messageHandler.sendEmptyMessage(3);
	}

	@Override
	public void onFailure() {
		activity.messageHandler.sendEmptyMessage(3);
	}
}
