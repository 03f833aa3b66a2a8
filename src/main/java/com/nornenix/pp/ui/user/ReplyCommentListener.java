/*
 * Sends a reply to one stored comment, giving sendComment that comment's author uid and name as
 * the reply target.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.CommentInfo;

/**
 * @Description: 回复评论
 */

class ReplyCommentListener implements CommentInputListener {
	private final CommentInfo comment;
	final DetailActivity activity;

	ReplyCommentListener(DetailActivity activity, CommentInfo info) {
		this.activity = activity;
		this.comment = info;
	}

	@Override
	public void onSendMessage(String text) {
		// The input view is reset before sending, taking it out of reply mode for the next
		// comment.
		activity.initInputView();
		activity.sendComment(text, comment.getUid(), comment.getUname());
	}
}
