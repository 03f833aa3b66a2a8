/*
 * Applies an SNS response on the viewer's own page. It sets the same fields and posts the same
 * messages as the append callback, but replaces mediaList instead of adding to it.
 */
package com.nornenix.pp.ui.babygroup;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserSnsInfo;

class UserSnsResetCallback implements ResultCallback {
	final UserInfoDetailActivity activity;

	UserSnsResetCallback(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ParserResult result) {

		ParserUserSnsInfo sns = (ParserUserSnsInfo) result;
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

		// mediaList is cleared only when the response carries a media list; when it is null, the
		// old items stay and the counts below come from them.
		if (sns.getMediaList() != null) {
			activity.mediaList.clear();
			activity.mediaList.addAll(sns.getMediaList());
		}
		activity.pictureCount = activity.mediaList.size();
		// 24 items give exactly 2 pages; 25 give 3.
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
