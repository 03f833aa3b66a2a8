package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.CommentInputListener;

/**
 * Sends typed text as a comment with both reply arguments empty.
 */
class DetailCommentListener implements CommentInputListener {
	final DetailActivity owner;

	DetailCommentListener(DetailActivity host) {
		this.owner = host;
	}

	@Override
	public void onSendMessage(String text) {
		owner.sendComment(text, "", "");
	}
}
