package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Top bar of the message list: left leaves through exitActivity, right reloads the first page.
 */
class MessageRefreshListener implements TopBarListener {
	final MessageActivity activity;

	MessageRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.exitActivity();
	}

	@Override
	public void onActionTextClick() {
		// Unlike a pull, this resets the page to 1 even while a page is loading.
		activity.page = 1;
		activity.loadInvites();
	}
}
