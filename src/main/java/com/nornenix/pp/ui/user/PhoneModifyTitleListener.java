package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Back closes the phone screen; its action text is hidden.
 */
class PhoneModifyTitleListener implements TopBarListener {
	final UserInfoModifyPhoneActivity activity;

	PhoneModifyTitleListener(UserInfoModifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// A plain finish; with no result set, the caller sees a cancel.
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
	}
}
