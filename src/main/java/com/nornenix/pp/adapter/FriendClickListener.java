/*
 * Opens UserInfoDetailActivity for the friend at the stored position, reading the adapter's
 * context and friends list when the tap happens.
 */
package com.nornenix.pp.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.ui.babygroup.UserInfoDetailActivity;

/**
 * 关注条目头像点击事件监听器
 */
class FriendClickListener implements View.OnClickListener {
    final ConcernListAdapter adapter;
    private final int position;

    FriendClickListener(ConcernListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, UserInfoDetailActivity.class);
		// For the current user's own row, frompage is 0 and no uid is sent. For anyone else,
		// frompage is 1 and the friend's fuid goes under uid.
		if (((FriendInfo) adapter.friends.get(position)).getFuid().equals(AppContext.currentUser.getUid())) {
			intent.putExtra("frompage", 0);
		} else {
			intent.putExtra("frompage", 1);
			intent.putExtra("uid", ((FriendInfo) adapter.friends.get(position)).getFuid());
		}
		adapter.context.startActivity(intent);
    }

}
