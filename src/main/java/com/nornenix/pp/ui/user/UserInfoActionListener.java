package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * Top bar for the account screen; only back does anything.
 */
class UserInfoActionListener implements TopBarListener {
	final UserInfoAccountActivity owner;

	UserInfoActionListener(UserInfoAccountActivity host) {
		this.owner = host;
	}

	@Override
	public void onNextClick() {
	}

	@Override
	public void onBackClick() {
		owner.goBack();
	}
}
