/*
 * Runs RelationFragment's view updates on the handler's thread, chosen by message code. Code 0
 * rebuilds the family trees, friends and refresh time, and 1 redraws the friends and refresh time.
 * Code 2 opens the add-baby screen and 3 updates only the refresh time. Code 5 shows the cached
 * families, then requests fresh ones. Other codes are ignored.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.base.BaseFragmentActivity;
import com.nornenix.pp.ui.baby.AddBabyStep1Activity;

class RelationHandler extends Handler {
	final RelationFragment fragment;

	RelationHandler(RelationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.buildFamilyTrees();
			fragment.showFriendList();
			fragment.updateRefreshTime();
			break;
		case 1:
			fragment.showFriendList();
			fragment.updateRefreshTime();
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(fragment.context, AddBabyStep1Activity.class);
			intent.addFlags(0x10000000);
			intent.addFlags(0x4000000);
			fragment.startActivity(intent);
			((BaseFragmentActivity) fragment.context).repeat(10);
			break;
		case 3:
			fragment.updateRefreshTime();
			break;
		case 5:
			fragment.buildFamilyTrees();
			fragment.showFriendList();
			fragment.refreshFamilyList();
			fragment.loadFamilyFromServer();
			break;
		}
	}
}
