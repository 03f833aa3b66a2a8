/*
 * After a like request succeeds, starts a second request for the record's like list, whose answer
 * goes to a LikesResultCallback chained to this object. Failures of the like request itself post
 * what code 9 to DetailActivity's handler.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

/**
 * @Description: 点赞的回调，成功后重新获取点赞列表
 */

class LikesLoadCallback implements ResultCallback {
	final DetailActivity activity;

	LikesLoadCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(activity.handler, 9);
	}

	@Override
	public void onServerError(int errorCode, String msg) {
		ResultHandler.sendResult(activity.handler, 9, errorCode, msg);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The record id comes from the activity's current growItem, so growItem must already be
		// loaded when this callback fires.
		activity.recordService.getLikeList(AppContext.currentUser.getSid(), AppContext.currentUser.getSsid(),
				activity.growItem.getRid(), 0, new LikesResultCallback(this));
	}
}
