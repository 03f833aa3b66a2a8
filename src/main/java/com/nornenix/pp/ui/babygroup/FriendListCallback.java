/*
 * Handles the friend-list response for ConcernAndFansActivity. It appends the friends to
 * friendList, allows pull-up only above 10 entries, and computes pageCount from pageSize. It then
 * fills visibleFriends and posts message 0 so the handler builds the adapter.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserFriendListInfo;
import com.nornenix.pp.model.ParserResult;

class FriendListCallback implements ResultCallback {
	final ConcernAndFansActivity activity;

	FriendListCallback(ConcernAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {

		ParserFriendListInfo friendListInfo = (ParserFriendListInfo) result;
		if (friendListInfo.getFriendList() != null) {
			activity.friendList.addAll(friendListInfo.getFriendList());
		}

		if (activity.friendList != null && activity.friendList.size() > 10) {
			activity.pullRefreshList.setCanPullUp(true);
		} else {
			activity.pullRefreshList.setCanPullUp(false);
		}

		// Rounded up: with a pageSize of 10, 25 friends give ceil(2.5) = 3 pages.
		activity.pageCount = (int) Math.ceil(activity.friendList.size()
				* 1.0 / activity.pageSize);

		// Up to 10 friends are shown whole; a longer list goes through loadPage, so only
		// currentPage is visible at first.
		if (activity.friendList.size() <= 10) {
			activity.visibleFriends.addAll(activity.friendList);
		} else {
			activity.loadPage(activity.currentPage);
		}

		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onServerError(int errcode, String errtext) {
		// On error only the dialog is closed; no message is posted.
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onFailure() {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
