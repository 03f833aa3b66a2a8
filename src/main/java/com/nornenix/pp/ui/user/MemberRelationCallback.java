/*
 * Applies a successful relation change for a family member: it records the new type on the
 * activity, the cached family list and the member, saves the family through BabyListManager,
 * broadcasts the user-modify action and posts message 3; failures post 4.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class MemberRelationCallback implements ResultCallback {
	final UserInfoMemberActivity owner;
	private final int relType;

	MemberRelationCallback(UserInfoMemberActivity host, int i) {
		this.owner = host;
		relType = i;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.handler, 4);
	}

	@Override
	public void onSuccess(ParserResult result) {
		owner.relType = relType;
		for (int i = 0; i < owner.family.getFamilyMemberList().size(); i++) {
			if (owner.family.getFamilyMemberList().get(i).getUid().equals(owner.member.getUid())) {
				owner.family.getFamilyMemberList().get(i).setReltype(relType);
				owner.member.setReltype(relType);
				// Relation 1 sets the current user's gender to 1 and relation 2 sets it to 0;
				// other values leave gender alone.
				if (relType == 1) {
					AppContext.currentUser.setGender(1);
				} else if (relType == 2) {
					AppContext.currentUser.setGender(0);
				}
			}
		}
		BabyListManager.getInstance().updateFamily(owner.family);
		Intent intent = new Intent();
		intent.setAction("com.nornenix.pp.userModify");
		owner.context.sendBroadcast(intent);
		// MemberHandler handles what 3 as the successful change.
		ResultHandler.sendNetworkError(owner.handler, 3);
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		ResultHandler.sendResult(owner.handler, 4, errorCode, errorMessage);
	}
}
