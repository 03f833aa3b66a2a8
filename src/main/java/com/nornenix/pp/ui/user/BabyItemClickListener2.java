/*
 * Opens FriendBabyTimeLine for the tapped baby in the friend's baby list, passing that baby as the
 * Serializable extra "baby".
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BabyItemClickListener2 implements AdapterView.OnItemClickListener {
	final UserInfoFriendActivity owner;

	BabyItemClickListener2(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(owner.context, FriendBabyTimeLine.class);
		// position indexes owner.babyList directly, so that list must be the one the adapter
		// displays.
		intent.putExtra("baby", (Serializable) owner.babyList.get(position));
		owner.startActivity(intent);
	}
}
