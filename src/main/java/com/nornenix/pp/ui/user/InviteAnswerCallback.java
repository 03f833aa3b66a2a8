package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.InviteInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.StringUtils;

/**
 * Result of answering an invitation: success marks it answered (message 2), failures go to message
 * 3. An accepted invitation changes the user's families or friends, so the relations are fetched
 * again (familyReloadPending); joining a family also sends the user to the main screen on exit.
 */
class InviteAnswerCallback implements ResultCallback {
	final MessageActivity activity;
	private final InviteInfo invite;
	private final int answer;

	InviteAnswerCallback(MessageActivity activity, InviteInfo invite, int answer) {
		this.activity = activity;
		this.invite = invite;
		this.answer = answer;
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The shown invitation is changed in place, so the list shows its new state after message
		// 2.
		invite.setIsaccept(answer);
		// Only agreeing (1) changes relations. A refusal only records its state.
		if (answer == 1) {
			CacheKeys.familyReloadPending = true;
			// A family id marks a family invitation. A friend request does not open the main
			// screen.
			if (!StringUtils.isEmpty(invite.getFid())) {
				activity.openMainOnExit = true;
			}
		}
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onFailure() {
		// Failures leave the invitation unanswered.
		ResultHandler.sendNetworkError(activity.handler, 3);
	}

	@Override
	public void onServerError(int errorCode, String errorText) {
		ResultHandler.sendResult(activity.handler, 3, errorCode, errorText);
	}
}
