/*
 * Click listener for the member screen whose click does nothing.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final UserInfoMemberActivity owner;

	NoOpClickListener(UserInfoMemberActivity host) {
		this.owner = host;
	}

	@Override
	public void onClick(View view) {
	}
}
