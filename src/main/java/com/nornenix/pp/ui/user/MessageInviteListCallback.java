package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserInviteInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * One page of invitations: it is left in extraList for the handler (message 0); failures post
 * message 1. Every outcome ends the loading state.
 */
class MessageInviteListCallback implements ResultCallback {
	final MessageActivity activity;

	MessageInviteListCallback(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {
		// extraList is filled before message 0, because the handler reads it from there; loading
		// is cleared so the next pull can move the page.
		activity.extraList = ((ParserInviteInfo) result).getInviteList();
		activity.loading = false;
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
		// Failures clear loading too; otherwise later pulls would never change the page number.
		activity.loading = false;
		ResultHandler.sendNetworkError(activity.handler, 1);
	}

	@Override
	public void onServerError(int errorCode, String errorText) {
		activity.loading = false;
		ResultHandler.sendResult(activity.handler, 1, errorCode, errorText);
	}
}
