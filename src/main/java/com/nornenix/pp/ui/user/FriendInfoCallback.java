/*
 * Handles the friend-info request: success copies the friend's nid onto owner.friend, stores the
 * returned baby list and posts 0 so the handler can build the list; a server error or network
 * failure both post a bare 3.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserFriendInfo;
import com.nornenix.pp.model.ParserResult;

class FriendInfoCallback implements ResultCallback {
	final UserInfoFriendActivity owner;

	FriendInfoCallback(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onSuccess(ParserResult result) {
		try {
			ParserFriendInfo parser = (ParserFriendInfo) result;
			owner.friend.setNid(parser.getFriend().getNid());
			owner.babyList = parser.getBabyList();
			owner.handler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		owner.handler.sendEmptyMessage(3);
	}

	@Override
	public void onFailure() {
		owner.handler.sendEmptyMessage(3);
	}
}
