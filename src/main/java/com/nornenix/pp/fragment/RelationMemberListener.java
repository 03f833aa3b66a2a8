/*
 * Reacts to taps in the family tree view for RelationFragment. A baby opens its info screen with
 * the viewer's relation type, under request code 3. A member already in the family opens the
 * member screen with the baby name and current family, under request code 4. A member not in the
 * family opens the invite dialog instead, and a long press acts the same as a tap.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;

import com.nornenix.pp.common.view.FamilyTreeListener;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyMemberShowInfo;
import com.nornenix.pp.ui.baby.BabyInfoActivity;
import com.nornenix.pp.ui.user.UserInfoMemberActivity;

class RelationMemberListener implements FamilyTreeListener {
	final RelationFragment fragment;
	
	RelationMemberListener(RelationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBabySelected(BabyInfo baby) {
		fragment.updateCurrentFamily();
		Intent intent = new Intent();
		intent.setClass(fragment.context, BabyInfoActivity.class);
		intent.putExtra("baby", baby);
		intent.putExtra("reltype", fragment.currentReltype);
		fragment.startActivityForResult(intent, 3);
	}

	@Override
	public void onMemberSelected(FamilyMemberShowInfo member) {
		if (member.isInFamily()) {
			Intent intent = new Intent();
			// fragment.baby is null while the family shown has no baby; the title then names none.
			intent.putExtra("babyName", fragment.baby != null ? fragment.baby.getNickName() : "");
			intent.putExtra("member", member);
			intent.putExtra("family", fragment.currentFamily);
			intent.setClass(fragment.context, UserInfoMemberActivity.class);
			fragment.startActivityForResult(intent, 4);
		} else {
			fragment.showInviteDialog(member);
		}

	}

	@Override
	public void onMemberLongPressed(FamilyMemberShowInfo member) {
		if (member.isInFamily()) {
			Intent intent = new Intent();
			intent.putExtra("babyName", fragment.baby != null ? fragment.baby.getNickName() : "");
			intent.putExtra("member", member);
			intent.putExtra("family", fragment.currentFamily);
			intent.setClass(fragment.context, UserInfoMemberActivity.class);
			fragment.startActivityForResult(intent, 4);
		} else {
			fragment.showInviteDialog(member);
		}
	}
}
