/*
 * A tap sends this row's answer for its invitation, using the current user's session ids. The row
 * changes only when InviteAnswerCallback reports the outcome through the screen's handler.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.InviteInfo;

/**
 * Answers one invitation: 1 agrees, 2 refuses.
 */
class InviteAnswerClickListener implements View.OnClickListener {
	final MessageActivity activity;
	private final InviteInfo invite;
	private final int answer;

	InviteAnswerClickListener(MessageActivity activity, InviteInfo invite, int answer) {
		this.activity = activity;
		this.invite = invite;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		// The same answer goes to the callback, which stores it on the invitation once the server
		// accepts.
		ServerDataManager.getInstance(activity.context).answerInvite(AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), AppContext.currentUser.getUid(), invite.getInviteid(), answer,
				new InviteAnswerCallback(activity, invite, answer));
	}
}
