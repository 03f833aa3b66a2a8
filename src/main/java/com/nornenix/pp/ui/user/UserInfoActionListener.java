/*
 * Top-bar listener for the account screen: the top click calls goBack, and the action text does
 * nothing.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

class UserInfoActionListener implements TopBarListener {
	final UserInfoAccountActivity owner;

	UserInfoActionListener(UserInfoAccountActivity host) {
		this.owner = host;
	}

	@Override
	public void onActionTextClick() {
	}

	@Override
	public void onTopClick() {
		owner.goBack();
	}
}
