/*
 * Posts the text typed into the timeline's comment box as a new comment on one grow item, and
 * hands the result to CommentPostCallback with the item and its list position.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommentInputListener;
import com.nornenix.pp.model.GrowItemInfo;

/**
 * 评论提交监听类
 */
class CommentSubmitListener implements CommentInputListener {

	final TimeLineItemActionListener owner;
	private final GrowItemInfo info;
	private final int position;

	CommentSubmitListener(final TimeLineItemActionListener activity,
			GrowItemInfo growItemInfo, int position) {
		owner = activity;
		this.info = growItemInfo;
		this.position = position;
	}

	@Override
	public void onSendMessage(String input) {
		// The sixth and seventh arguments are empty here; the reply path fills them with the
		// target comment's uid and uname.
		owner.owner.babyService.setComment(AppContext.currentUser,
				owner.owner.babyInfo, info.getRid(), 0, "",
				"", "", input, 1, new CommentPostCallback(this, info, position));
	}

}
