/*
 * Second step of posting a comment. Once the server accepts the post, it reloads that item's
 * comments by rid and hands the row position to a CommentsLoadCallback, so the refreshed list
 * reaches the right row. If the post itself fails, the error goes to the fragment's handler under
 * code 4.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

class CommentPostCallback implements ResultCallback {
	
	final CommentSendListener parent;
	
	private final GrowItemInfo item;
	
	private final int position;
	
	CommentPostCallback(CommentSendListener activity, GrowItemInfo item, int position) {
		this.parent = activity;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onFailure() {
		// parent.parent is the TimelineItemListener that holds the fragment.
		ResultHandler.sendNetworkError(parent.parent.fragment.handler, 4);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.parent.fragment.handler, 4, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		parent.parent.fragment.growService.loadComments(AppContext.currentUser
				.getSid(), AppContext.currentUser.getSsid(), item
				.getRid(), new CommentsLoadCallback(this, position));
	}
}
