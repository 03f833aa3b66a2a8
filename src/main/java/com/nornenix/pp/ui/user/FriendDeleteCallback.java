/*
 * Maps the friend-deletion request outcome to the friend screen's handler: success posts an empty
 * message 1, while a network failure or a server error posts message 2, the latter with the
 * server's code and text.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class FriendDeleteCallback implements ResultCallback {
	final UserInfoFriendActivity owner;

	FriendDeleteCallback(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.handler, 2);
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		ResultHandler.sendResult(owner.handler, 2, errorCode, errorMessage);
	}

	@Override
	public void onSuccess(ParserResult result) {
		owner.handler.sendEmptyMessage(1);
	}
}
