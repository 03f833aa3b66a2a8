/*
 * Click listener that starts removal of the shown family member through deleteMember.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class MemberRefreshClickListener implements View.OnClickListener {
	final UserInfoMemberActivity owner;

	MemberRefreshClickListener(UserInfoMemberActivity host) {
		this.owner = host;
	}

	@Override
	public void onClick(View v) {
		owner.deleteMember();
	}
}
