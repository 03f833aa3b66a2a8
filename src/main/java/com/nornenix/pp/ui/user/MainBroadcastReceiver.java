/*
 * Reacts to app-wide broadcasts for MainActivity by updating its views or setting flags that it
 * checks later. Work that depends on the visible tab is only done when currentTab is 0. On other
 * tabs, needRefreshTimeline or needRefreshFound defers the work instead.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class MainBroadcastReceiver extends PaipaiBroadCastReceiver {
	
	final MainActivity activity;
	
	MainBroadcastReceiver(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onUserModify(Context context, Intent intent) {
		activity.timelineFragment.updateOwnerInfo();
		activity.showUserInfo();
	}
	
	@Override
	public void onThemeChange(Context context, Intent intent) {
		GenderTheme theme = GenderTheme.getInstance();
		activity.mainTopView.applyThemeColor();
		activity.takeMediaIcon.setImageResource(theme.getMediaIcon());
		activity.updateTabIcons();
		// Only a visible timeline is redrawn now. super then runs the base class's own theme
		// handling.
		if(activity.currentTab == 0 && activity.timelineFragment != null){
			activity.timelineFragment.refreshAdapter();
		}
		super.onThemeChange(context, intent);
	}
	
	@Override
	public void onRecordUpdate(Context context, Intent intent) {
		// Both extras default to true, so a broadcast without them still counts as a change. While
		// on tab 0 nothing is flagged here.
		boolean recordAdd = intent.getBooleanExtra("recordAdd", true);
		boolean recordModify = intent.getBooleanExtra("recordModify", true);
		if(recordAdd || recordModify){
			if(activity.currentTab != 0){
				activity.needRefreshTimeline = true;
			}
		}
	}

	@Override
	public void onRelation(Context context, Intent intent) {
		// The family reload flag is set even when relationFragment does not exist yet.
		CacheKeys.familyReloadPending = true;
		if(activity.relationFragment != null){
			activity.relationFragment.refreshOnResume();
		}
		if(activity.relationText != null){
			activity.relationIcon.setImageResource(R.drawable.icon_menu_family_new);
		}
	}
	@Override
	public void onInvite(Context context, Intent intent) {
		// hasNews outlives tab switches. MessageMenuListener clears it and resets the icon when
		// messages are opened.
		activity.hasNews = true;
		if(activity.currentTab == 0){
			activity.mainTopView.setNextDrawableRight(R.drawable.icon_message_news);
		}
	}
	
	@Override
	public void onReleaseCancel(Context context, Intent intent) {
		activity.needRefreshFound = true;
	}
}
