/*
 * Handles a dialog button for one family member. It closes the dialog first. If the shared friend
 * list AppContext.itemList has entries, it opens FriendChoiceActivity with both relation types,
 * the family id and the baby name. A null or empty list shows a toast instead.
 */
package com.nornenix.pp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.FamilyMemberShowInfo;
import com.nornenix.pp.ui.user.FriendChoiceActivity;

class FriendChoiceClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final FamilyMemberShowInfo member;
	final RelationFragment fragment;

	FriendChoiceClickListener(RelationFragment fragment, Dialog dialog, FamilyMemberShowInfo member) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.member = member;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (AppContext.itemList != null
				&& AppContext.itemList.size() > 0) {
			fragment.updateCurrentFamily();
			Intent intent = new Intent();
			intent.putExtra("userReltype", fragment.currentReltype);
			intent.putExtra("toReltype", member.getReltype());
			intent.putExtra("fid", fragment.currentFamily.getFid());
			// An empty baby name is sent while the family shown has no baby.
			intent.putExtra("babyName", fragment.baby != null ? fragment.baby.getNickName() : "");
			intent.setClass(fragment.context, FriendChoiceActivity.class);
			fragment.startActivity(intent);
		} else {
			ToastUtil.showToast(fragment.context, "好友列表为空");
		}
	}
}
