/*
 * Maps the friend-remark request outcome to handler messages: success posts 4, while a network
 * failure or server error posts 5, the server case carrying its error code and message.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class FriendRemarkCallback implements ResultCallback {
	final UserInfoFriendActivity owner;

	FriendRemarkCallback(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.handler, 5);
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		ResultHandler.sendResult(owner.handler, 5, errorCode, errorMessage);
	}

	@Override
	public void onSuccess(ParserResult result) {
		owner.handler.sendEmptyMessage(4);
	}
}
