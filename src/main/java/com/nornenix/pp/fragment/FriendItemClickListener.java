/*
 * Opens a friend's profile when a friend list row is tapped. It passes the AppContext.itemList
 * entry at that position as a Serializable extra and expects a result under request code 5.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.ui.user.UserInfoFriendActivity;

import java.io.Serializable;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final RelationFragment fragment;

	FriendItemClickListener(RelationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on a position outside the shared list, or while the list is null, are ignored.
		if (AppContext.itemList != null && position >= 0
				&& AppContext.itemList.size() > position) {
			Intent intent = new Intent();
			intent.setClass(fragment.context, UserInfoFriendActivity.class);
			intent.putExtra("friend",
					(Serializable) AppContext.itemList.get(position));
			fragment.startActivityForResult(intent, 5);
		}
	}
}
