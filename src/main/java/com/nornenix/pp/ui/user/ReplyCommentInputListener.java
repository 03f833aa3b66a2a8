/*
 * Sends text typed in reply to an existing comment. It makes the same setComment call as a new
 * comment, but fills in the replied comment's uid and uname, and ReplyPostCallback receives the
 * result with the item and list position.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 回复评论输入监听类
 */
class ReplyCommentInputListener implements CommentInputListener {

	final TimeLineItemActionListener owner;
	private final GrowItemInfo info;
	private final CommentInfo replyTo;
	private final int position;

	ReplyCommentInputListener(TimeLineItemActionListener activity,
			GrowItemInfo growItemInfo, CommentInfo commentInfo, int position) {
		owner = activity;
		this.info = growItemInfo;
		this.replyTo = commentInfo;
		this.position = position;
	}

	@Override
	public void onSendMessage(String input) {
		// replyTo must be non-null; TimeLineItemActionListener.onReply passes in the tapped
		// comment.
		owner.owner.babyService.setComment(AppContext.currentUser,
				owner.owner.babyInfo, info.getRid(), 0, "",
				replyTo.getUid(), replyTo.getUname(), input, 1,
				new ReplyPostCallback(this, info, position));
	}

}
