/*
 * Result of posting a reply. On success it refetches the item's comments and passes the list
 * position to ReplyCommentsFetchCallback. A network or server failure reports code 4, the same
 * code used when a new comment fails to post.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 回复评论回调类
 */
class ReplyPostCallback implements ResultCallback {

	final ReplyCommentInputListener owner;
	private final GrowItemInfo info;
	private final int position;

	ReplyPostCallback(ReplyCommentInputListener activity,
			GrowItemInfo growItemInfo, int position) {
		owner = activity;
		this.info = growItemInfo;
		this.position = position;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.owner.owner.handler, 4);
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.owner.owner.handler, 4, errorCode,
				errorString);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The owner hops ReplyCommentInputListener, TimeLineItemActionListener and
		// FriendBabyTimeLine reach the screen's baby service.
		owner.owner.owner.babyService.getComments(AppContext.currentUser
				.getSid(), AppContext.currentUser.getSsid(), info.getRid(),
				new ReplyCommentsFetchCallback(this, position));
	}

}
