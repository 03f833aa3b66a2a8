/*
 * Top-bar handler for the main screen. Tapping the bar opens the current user's detail page, and
 * tapping the action text opens PhotoStoryReleaseActivity.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.ui.babygroup.PhotoStoryReleaseActivity;
import com.nornenix.pp.ui.babygroup.UserInfoDetailActivity;

class AddMenuListener implements TopBarListener {
	
	final MainActivity activity;
	
	AddMenuListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// Expects AppContext.currentUser to be set. frompage 0 and the user's uid, head and
		// nickname go into the Intent as extras for UserInfoDetailActivity.
		Intent intent = new Intent(activity, UserInfoDetailActivity.class);
		intent.putExtra("frompage", 0);
		intent.putExtra("uid", AppContext.currentUser.getUid());
		intent.putExtra("uhead", AppContext.currentUser.getHead());
		intent.putExtra("uname", AppContext.currentUser.getNickName());
		activity.startActivity(intent);
	}

	@Override
	public void onActionTextClick() {
		Intent n = new Intent();
		n.setClass(activity.context, PhotoStoryReleaseActivity.class);
		activity.startActivity(n);
	}
}
