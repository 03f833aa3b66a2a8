/*
 * Receives the text typed into the comment input for one timeline item and posts it as a top-level
 * comment, after which CommentPostCallback takes over.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.GrowItemInfo;

class CommentSendListener implements CommentInputListener {

	final TimelineItemListener parent;

	private final GrowItemInfo item;

	private final int position;

	CommentSendListener(TimelineItemListener activity,
			GrowItemInfo item, int position) {
		this.parent = activity;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onSendMessage(String content) {
		// ReplyCommentListener passes the answered comment's uid and uname in the second and third
		// of these empty strings.
		parent.fragment.growService.postComment(AppContext.currentUser,
				AppContext.currentBaby, item.getRid(), 0, "", "", "", content, 1,
				new CommentPostCallback(this, item, position));
	}
}
