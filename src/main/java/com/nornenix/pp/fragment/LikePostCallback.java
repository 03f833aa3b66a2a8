/*
 * Follows a like posted by TimelineItemListener.onLike. Once the server accepts it, it reloads the
 * item's likes by rid and passes the row position on to LikesLoadCallback. Errors while posting go
 * to the fragment's handler under code 9.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.ParserResult;

class LikePostCallback implements ResultCallback {

	final TimelineItemListener parent;
	
	private final GrowItemInfo item;
	
	private final int position;
	
	/**
	 * item is kept only to supply the rid for the reload, and position is only passed forward.
	 */
	LikePostCallback(TimelineItemListener activity, GrowItemInfo item, int position) {
		this.parent = activity;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(parent.fragment.handler, 9);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.fragment.handler, 9, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		parent.fragment.growService.loadLikes(AppContext.currentUser
				.getSid(), AppContext.currentUser.getSsid(), item
				.getRid(), 0, new LikesLoadCallback(this, position));
	}
}
