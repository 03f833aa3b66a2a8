/*
 * Sends a new top-level comment from the input box, passing empty reply-to uid and name to
 * DetailActivity.sendComment.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.CommentInputListener;

/**
 * @Description: 发表评论
 */

class NewCommentListener implements CommentInputListener {
	final DetailActivity activity;

	NewCommentListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendMessage(String text) {
		activity.sendComment(text, "", "");
	}
}
