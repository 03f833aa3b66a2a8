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
	 * Account login done, babies still loading: 14 only changes the loading text.
	 */
	@Override
	public void onSuccess() {
		ResultHandler.sendNetworkError(owner.handler, 14);
	}

	@Override
	public void onError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.handler, 12, errorCode, errorString);
	}

	@Override
	public void onBabyFound() {
		owner.handler.sendEmptyMessage(10);
	}

	@Override
	public void onNoBaby() {
		owner.handler.sendEmptyMessage(15);
	}

	/**
	 * A baby-list error is still treated as a successful login (10).
	 */
	@Override
	public void onBabyError(int errorCode, String errorString) {
		owner.handler.sendEmptyMessage(10);
	}
}
