/*
 * Click listener for the friend screen whose click does nothing.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {
	final UserInfoFriendActivity owner;

	EmptyClickListener2(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onClick(View view) {

	}
}
