/*
 * Top-bar handler for the message area. The bar tap is passed to slidingMenu.b(), and the action
 * text opens MessageActivity.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;

import com.nornenix.pp.R;
import com.nornenix.pp.common.view.TopBarListener;

class MessageMenuListener implements TopBarListener {
	
	final MainActivity activity;
	
	MessageMenuListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		activity.slidingMenu.b();
	}

	@Override
	public void onActionTextClick() {
		// Clears the news flag set by MainBroadcastReceiver.onInvite and restores the normal
		// message icon.
		activity.hasNews = false;
		activity.mainTopView.setNextDrawableRight(R.drawable.icon_message_selector);
		Intent n = new Intent();
		n.setClass(activity.context, MessageActivity.class);
		activity.startActivity(n);
	}
}
