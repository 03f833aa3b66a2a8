package com.nornenix.pp.ui.user;

/**
 * A pull down reloads the first page of invitations, a pull up asks for the next one.
 */
class MessagePullToRefreshListener implements com.handmark.pulltorefresh.library.b {
	final MessageActivity activity;

	MessagePullToRefreshListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int mode) {
		// While a page is loading the page number stays; loadInvites then only says so.
		if (!activity.loading) {
			// Mode 1 is the pull down and goes back to page 1; any other mode moves one page on,
			// from 2 to 3 for example.
			activity.page = mode == 1 ? 1 : activity.page + 1;
		}
		activity.loadInvites();
	}
}
