/*
 * Keeps the avatar and name views of one UserListAdapter row.
 */
package com.nornenix.pp.adapter;

import android.widget.TextView;

import com.nornenix.pp.common.view.CircleView;

class UserViewHolder {
	CircleView icon;
	TextView nameText;
	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
