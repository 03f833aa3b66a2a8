/*
 * Top-bar listener for the name screen: the top click goes through confirmExit, and the action
 * text does nothing.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.TopBarListener;

class ModifyNameListener implements TopBarListener {
	final UserInfoModifyNameActivity owner;

	ModifyNameListener(UserInfoModifyNameActivity host) {
		this.owner = host;
	}

	@Override
	public void onActionTextClick() {
	}

	@Override
	public void onTopClick() {
		owner.confirmExit();
	}
}
