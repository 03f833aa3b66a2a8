/*
 * Receives the result of posting a new comment on a timeline item. On success it fetches the
 * item's whole comment list again through CommentsFetchCallback, passing the list position on. On
 * network or server failure it reports code 4 to the timeline screen's handler.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 评论回复回调类
 */
class CommentPostCallback implements ResultCallback {

	final CommentSubmitListener owner;
	private final GrowItemInfo info;
	private final int position;

	CommentPostCallback(CommentSubmitListener activity,
			GrowItemInfo growItemInfo, int position) {
		owner = activity;
		this.info = growItemInfo;
		this.position = position;
	}

	@Override
	public void onFailure() {
		// The three owner hops lead from CommentSubmitListener through TimeLineItemActionListener
		// to FriendBabyTimeLine, whose handler receives the error.
		ResultHandler.sendNetworkError(owner.owner.owner.handler, 4);
	}

	@Override
	public void onSuccess(ParserResult result) {
		owner.owner.owner.babyService.getComments(AppContext.currentUser
				.getSid(), AppContext.currentUser.getSsid(), info.getRid(),
				new CommentsFetchCallback(this, position));
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.owner.owner.handler, 4, errorCode,
				errorString);
	}

}
