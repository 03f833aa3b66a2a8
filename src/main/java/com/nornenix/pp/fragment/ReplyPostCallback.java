/*
 * After a reply is posted, reloads the item's comments by rid and hands the row position to
 * ReplyCommentsLoadCallback. Posting errors go to the handler under code 4, the same code
 * CommentPostCallback uses.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

class ReplyPostCallback implements ResultCallback {

	final ReplyCommentListener parent;
	
	private final GrowItemInfo item;
	
	private final int position;
	
	ReplyPostCallback(ReplyCommentListener activity, GrowItemInfo item, int position) {
		this.parent = activity;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(parent.parent.fragment.handler, 4);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.parent.fragment.handler, 4, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The sid and ssid are read from AppContext.currentUser when the post succeeds, not when
		// the reply was typed.
		parent.parent.fragment.growService.loadComments(AppContext.currentUser
		.getSid(), AppContext.currentUser.getSsid(), item
		.getRid(), new ReplyCommentsLoadCallback(this, position));
	}
}
