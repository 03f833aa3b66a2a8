package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.LoginCallback;

/**
 * 登录回调类
 */
class LoginActivityCallback implements LoginCallback {
	
	final LoginActivity owner;
	
	LoginActivityCallback(final LoginActivity owner){
		this.owner = owner;
	}

	/**
	 * Fetching user info maps to 14, which only changes the loading text.
	 */
	@Override
	public void onFetchUserInfo() {
		ResultHandler.sendNetworkError(owner.handler, 14);
	}

	@Override
	public void onLoginError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.handler, 12, errorCode, errorString);
	}

	@Override
	public void onLoginSuccess() {
		owner.handler.sendEmptyMessage(10);
	}

	@Override
	public void onNoBaby() {
		owner.handler.sendEmptyMessage(15);
	}

	/**
	 * A user-info error is still treated as a successful login (10).
	 */
	@Override
	public void onUserInfoError(int errorCode, String errorString) {
		owner.handler.sendEmptyMessage(10);
	}
}
