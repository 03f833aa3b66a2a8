/*
 * Applies a counter-only SNS response. It sets the interaction, follow and fan counts and the
 * follow flag, then posts message 5. Media, nickname and head are left as they are, and errors are
 * ignored.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserSnsInfo;

class UserSnsInfoCallback implements ResultCallback {
	final UserInfoDetailActivity activity;

	UserSnsInfoCallback(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserUserSnsInfo sns = (ParserUserSnsInfo) result;
		// 评论+赞
		activity.interactionCount = sns.getCmtednum() + sns.getLikednum();
		activity.concernCount = sns.getFollownum();
		activity.fansCount = sns.getFansnum();
		if (sns.getIsfallow() == 1) {
			activity.isFollowing = true;
		} else {
			activity.isFollowing = false;
		}
		activity.messageHandler.sendEmptyMessage(5);
	}

	@Override
	public void onServerError(int errcode, String errtext) {
	}

	@Override
	public void onFailure() {
	}
}
