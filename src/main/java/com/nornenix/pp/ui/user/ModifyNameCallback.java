/*
 * Finishes a nickname change: on success it writes the new name into the current user, stores that
 * user in the "paipai" preferences under "userinfo" and posts 0; a network failure or server error
 * posts 1.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.PrefsUtil;

class ModifyNameCallback implements ResultCallback {
	final UserInfoModifyNameActivity owner;
	private final String nickName;

	ModifyNameCallback(UserInfoModifyNameActivity host, String nickname) {
		this.owner = host;
		this.nickName = nickname;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.handler, 1);
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		ResultHandler.sendResult(owner.handler, 1, errorCode, errorMessage);
	}

	@Override
	public void onSuccess(ParserResult result) {
		AppContext.currentUser.setNickName(nickName);
		// Saved before message 0 is posted, so the broadcast that message triggers follows the
		// stored update.
		PrefsUtil.putObject(owner.context, "paipai", "userinfo", AppContext.currentUser);
		owner.handler.sendEmptyMessage(0);
	}
}
