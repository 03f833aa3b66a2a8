/*
 * Posts the text typed into the input as a reply to one existing comment on an item. It differs
 * from CommentSendListener only by passing the answered comment's uid and uname, and its result
 * goes through ReplyPostCallback.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

class ReplyCommentListener implements CommentInputListener {

	final TimelineItemListener parent;

	private final GrowItemInfo item;

	/**
	 * Read only at send time, to supply the reply target's uid and uname.
	 */
	private final CommentInfo comment;

	private final int position;

	ReplyCommentListener(TimelineItemListener activity,
			GrowItemInfo item, CommentInfo comment, int position) {
		this.parent = activity;
		this.item = item;
		this.comment = comment;
		this.position = position;
	}

	@Override
	public void onSendMessage(String content) {
		parent.fragment.growService
				.postComment(AppContext.currentUser,
						AppContext.currentBaby,
						item.getRid(), 0, "", comment.getUid(),
						comment.getUname(), content, 1,
						new ReplyPostCallback(this, item, position));
	}
}
