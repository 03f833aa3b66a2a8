/*
 * Dialog button for one family member. It closes the dialog and updates the fragment's current
 * family. It then opens SearchPaiPaiActivity with the family id, the viewer's relation type and
 * the member's relation type.
 */
package com.nornenix.pp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.nornenix.pp.model.FamilyMemberShowInfo;
import com.nornenix.pp.ui.friend.SearchPaiPaiActivity;

class SearchPaiPaiClickListener implements View.OnClickListener {
	final RelationFragment fragment;
	private final Dialog dialog;
	private final FamilyMemberShowInfo member;
	
	SearchPaiPaiClickListener(RelationFragment fragment, Dialog dialog, FamilyMemberShowInfo member) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.member = member;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		fragment.updateCurrentFamily();
		Intent intent = new Intent();
		// Unlike the friend choice button, this one does not check the friend list first.
		intent.putExtra("fid", fragment.currentFamily.getFid());
		intent.putExtra("userReltype", fragment.currentReltype);
		intent.putExtra("toReltype", member.getReltype());
		intent.setClass(fragment.context, SearchPaiPaiActivity.class);
		fragment.startActivity(intent);
	}
}
