package com.nornenix.pp.fragment;

import android.view.View;

import com.nornenix.pp.model.FamilyMemberShowInfo;

/**
 * Click listener bound to one family member; it asks the fragment to share to WeChat with that
 * member's relation type.
 */
class ReltypeClickListener implements View.OnClickListener {
	final RelationFragment fragment;
	private final FamilyMemberShowInfo member;
	
	ReltypeClickListener(RelationFragment fragment, FamilyMemberShowInfo member) {
		this.fragment = fragment;
		this.member = member;
	}

	@Override
	public void onClick(View view) {
		fragment.shareToWeChat(member.getReltype());
	}
}
