/*
 * Forwards login results to LoginActivity's handler as message codes. Success sends 14 through
 * ResultHandler.sendNetworkError, and failure sends 12 with the error code and text. Sending 10
 * covers both loaded and failed babies, so the login screen treats them alike, and 15 means the
 * user has no baby.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.LoginCallback;

class LoginRequestListener implements LoginCallback {

	final LoginActivity activity;

	LoginRequestListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		ResultHandler.sendNetworkError(activity.handler, 14);
	}

	@Override
	public void onError(int error, String message) {
		ResultHandler.sendResult(activity.handler, 12, error, message);
	}

	@Override
	public void onBabyFound() {
		activity.handler.sendEmptyMessage(10);
	}

	@Override
	public void onBabyError(int error, String message) {
		activity.handler.sendEmptyMessage(10);
	}

	@Override
	public void onNoBaby() {
		activity.handler.sendEmptyMessage(15);
	}
	
}
