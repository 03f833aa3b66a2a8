/*
 * Applies an SNS response on another user's page. It sets the counters, the follow flag, the
 * nickname and the head url, then posts message 0. It then appends the returned media to
 * mediaList, recomputes pictureCount and pageCount, and posts 1.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserSnsInfo;

class UserSnsAppendCallback implements ResultCallback {
	final UserInfoDetailActivity activity;

	UserSnsAppendCallback(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserUserSnsInfo sns = (ParserUserSnsInfo) result;
		// Interactions are comments plus likes; 4 comments and 6 likes give 10.
		activity.interactionCount = sns.getCmtednum() + sns.getLikednum();
		activity.concernCount = sns.getFollownum();
		activity.fansCount = sns.getFansnum();
		if (sns.getIsfallow() == 1) {
			activity.isFollowing = true;
		} else {
			activity.isFollowing = false;
		}

		activity.nickname = sns.getUserInfo().getNickName();
		activity.headUrl = sns.getUserInfo().getHead();

		activity.messageHandler.sendEmptyMessage(0);

		if (sns.getMediaList() != null) {
			// Appends without clearing, so a reload depends on the caller having emptied
			// mediaList.
			activity.mediaList.addAll(sns.getMediaList());
		}
		activity.pictureCount = activity.mediaList.size();

		// Pages of 12, rounded up: 13 items give 2 pages and 0 items give 0.
		activity.pageCount = (int) Math.ceil((double) activity.mediaList.size()
				/ 12.0);
		activity.messageHandler.sendEmptyMessage(1);
	}

	@Override
	public void onServerError(int errcode, String errtext) {
		// Errors only close the loading dialog if it is showing.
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
