/*
 * Click listener that asks the friend screen to delete the friend it shows, through deleteFriend.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
	final UserInfoFriendActivity owner;

	ActionClickListener2(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onClick(View view) {
		owner.deleteFriend();
	}
}
