/*
 * Toggles the stored comments-or-praise reminder flag on each click, shows the matching switch
 * icon on the activity's item, then re-inits the activity's message manager with code 2103 when
 * one exists.
 */
package com.nornenix.pp.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.pp.R;

/**
 * 
 * 收到评论或赞提醒-开关监听
 * 
 */
class CommentsPraiseSwitchListener implements OnClickListener{
	final SettingNewMessageActivity activity;
	CommentsPraiseSwitchListener(SettingNewMessageActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// The flag is re-read from preferences on every click rather than cached, and a missing
		// key counts as on, so the first click ever writes false.
		this.activity.praiseOn = this.activity.preferences.getBoolean(
				"myBabyrReceivedCommentsPraise", true);
		if (this.activity.praiseOn) {
			this.activity.editor.putBoolean(
					"myBabyrReceivedCommentsPraise", false)
					.commit();
			activity.babyPraiseItem
					.setNextDrawableRight(R.drawable.switch_off);
		} else {
			this.activity.editor.putBoolean(
					"myBabyrReceivedCommentsPraise", true)
					.commit();
			activity.babyPraiseItem
					.setNextDrawableRight(R.drawable.switch_on);
		}
		if (activity.messageManager != null) {
			activity.messageManager.init(
					2103,
					activity);
		}
	}
}
