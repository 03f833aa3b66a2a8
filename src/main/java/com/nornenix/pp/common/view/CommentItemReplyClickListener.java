/*
 * Reply click for one comment. It calls the same onCommentClick as a row click, so the listener
 * receives both in the same way.
 */
package com.nornenix.pp.common.view;

import android.view.View;

import com.nornenix.pp.model.CommentInfo;

class CommentItemReplyClickListener implements View.OnClickListener {
	final CommentListView view;
	private final CommentInfo info;
	CommentItemReplyClickListener(CommentListView paramCommentListView, CommentInfo paramCommentInfo) {
		this.view = paramCommentListView;
		this.info = paramCommentInfo;
	}

	@Override
	public void onClick(View v) {
		if (view.listener != null)
			view.listener.onCommentClick(info);
	}
}
