/*
 * Click listener that closes the name-editing screen with finish, setting no result.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class ModifyNameCancelListener implements View.OnClickListener {
	final UserInfoModifyNameActivity owner;

	ModifyNameCancelListener(UserInfoModifyNameActivity host) {
		this.owner = host;
	}

	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
