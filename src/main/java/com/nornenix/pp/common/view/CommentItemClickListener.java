/*
 * Reports a click on one comment row, bound at construction, to the comment list's listener.
 * Clicks are dropped while no listener is set.
 */
package com.nornenix.pp.common.view;

import android.view.View;

import com.nornenix.pp.model.CommentInfo;

class CommentItemClickListener implements View.OnClickListener {
	final CommentListView view;
	private final CommentInfo info;
	CommentItemClickListener(CommentListView paramCommentListView, CommentInfo paramCommentInfo) {
		this.view = paramCommentListView;
		this.info = paramCommentInfo;
	}

	@Override
	public void onClick(View paramView) {
		if (view.listener != null)
			view.listener.onCommentClick(info);
	}
}
