/*
 * Finishes saving the current user from the account screen: success updates the user in
 * BabyListManager and in preferences, posts 2 and marks relations for redraw, while any failure
 * restores the saved head and posts 1.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.PrefsUtil;

class UserInfoSaveCallback implements ResultCallback {
	final UserInfoAccountActivity owner;

	UserInfoSaveCallback(UserInfoAccountActivity host) {
		this.owner = host;
	}

	@Override
	public void onSuccess(ParserResult result) {
		BabyListManager.getInstance().updateUser(AppContext.currentUser);
		PrefsUtil.putObject(owner.context, "paipai", "userinfo", AppContext.currentUser);
		owner.handler.sendEmptyMessage(2);
		CacheKeys.relationRedrawPending = true;
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		// owner.head is the head value to fall back to, undoing the URL set after the upload.
		AppContext.currentUser.setHead(owner.head);
		ResultHandler.sendResult(owner.handler, 1, errorCode, errorMessage);
	}

	@Override
	public void onFailure() {
		AppContext.currentUser.setHead(owner.head);
		ResultHandler.sendNetworkError(owner.handler, 1);
	}
}
