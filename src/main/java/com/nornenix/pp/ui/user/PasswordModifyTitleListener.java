package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Back closes the password screen; its action text is hidden.
 */
class PasswordModifyTitleListener implements TopBarListener {
	final UserInfoModifyPasswordActivity activity;

	PasswordModifyTitleListener(UserInfoModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// A plain finish; no result is set for the caller.
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
	}
}
