/*
 * Receives the outcome of a friend-list request for RelationFragment. Failures and server errors
 * go to ResultHandler with the fragment's handler and tag 3. A success replaces
 * AppContext.itemList and posts message 1, which redraws the friends and the refresh time.
 */
package com.nornenix.pp.fragment;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserFriendListInfo;
import com.nornenix.pp.model.ParserResult;

class FriendListCallback implements ResultCallback {
	final RelationFragment fragment;
	
	FriendListCallback(RelationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(fragment.handler, 3);
	}

	@Override
	public void onServerError(int code, String message) {
		ResultHandler.sendResult(fragment.handler, 3, code, message);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// If the result is not a ParserFriendListInfo, the exception is only printed and no
		// message is posted.
		try {
			AppContext.itemList = ((ParserFriendListInfo) result)
					.getFriendList();
			fragment.handler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
