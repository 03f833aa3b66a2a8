/*
 * Result of setting a like on a grow item. On success it asks for the item's current like list and
 * hands the list position to LikesFetchCallback. A network or server failure reports code 9 to
 * FriendBabyTimeLine's handler.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 点赞功能请求回调类
 */
class PraiseCallback implements ResultCallback {

	final TimeLineItemActionListener owner;
	private final GrowItemInfo info;
	private final int position;

	PraiseCallback(TimeLineItemActionListener activity,
			GrowItemInfo growItemInfo, int position) {
		owner = activity;
		this.info = growItemInfo;
		this.position = position;
	}

	@Override
	public void onFailure() {
		// Code 9 marks a failed like, distinct from the 8 used when the following like-list fetch
		// fails.
		ResultHandler.sendNetworkError(owner.owner.handler, 9);
	}

	@Override
	public void onSuccess(ParserResult result) {
		owner.owner.babyService.getLikes(AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), info.getRid(), 0,
				new LikesFetchCallback(this, position));
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.owner.handler, 9, errorCode,
				errorString);
	}
}
