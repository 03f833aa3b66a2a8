/*
 * Top-bar listener for the friend screen: the top click leaves through finishWithResult, and the
 * action text does nothing.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

class FriendListListener implements TopBarListener {
	final UserInfoFriendActivity owner;

	FriendListListener(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onActionTextClick() {}

	@Override
	public void onTopClick() {
		owner.finishWithResult();
	}
}
