/*
 * After the server removes a family member, drops that member from the cached family, along with
 * the babies they created and their entries in AppContext.recordList, saves the family through
 * BabyListManager and posts 1; failures post 2.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class MemberRemoveCallback implements ResultCallback {
	final UserInfoMemberActivity owner;

	MemberRemoveCallback(UserInfoMemberActivity host) {
		this.owner = host;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.handler, 2);
	}

	@Override
	public void onSuccess(ParserResult result) {
		for (int i = 0; i < owner.family.getFamilyMemberList().size(); i++) {
			if (owner.family.getFamilyMemberList().get(i).getUid().equals(owner.member.getUid())) {
				owner.family.getFamilyMemberList().remove(i);
				// 同时移除该成员创建的宝宝
				int j = 0;
				// The index advances only when nothing was removed, since a removal shifts the
				// next item into slot j; the same pattern walks recordList below.
				while (owner.family.getBabyList() != null && j < owner.family.getBabyList().size()) {
					if (owner.family.getBabyList().get(j).getCreateuid().equals(owner.member.getUid())) {
						owner.family.getBabyList().remove(j);
						continue;
					}
					j++;
				}
				boolean hasDeleted = false;
				int k = 0;
				while (AppContext.recordList != null && k < AppContext.recordList.size()) {
					if (AppContext.recordList.get(k).getCreateuid().equals(owner.member.getUid())) {
						AppContext.recordList.remove(k);
						// hasDeleted becomes true when a record is removed while the current baby
						// was created by this member.
						if (AppContext.currentBaby.getCreateuid().equals(owner.member.getUid())) {
							hasDeleted = true;
						}
						continue;
					}
					k++;
				}
				// 当前宝宝被移除时切换到剩下的第一个
				if (hasDeleted) {
					// Example: if two records remain, the first becomes currentBaby; with none
					// left it becomes null.
					if (AppContext.recordList.size() > 0) {
						AppContext.currentBaby = AppContext.recordList.get(0);
					} else {
						AppContext.currentBaby = null;
					}
				}
			}
		}
		BabyListManager.getInstance().updateFamily(owner.family);
		owner.handler.sendEmptyMessage(1);
	}

	@Override
	public void onServerError(int errorCode, String errorMessage) {
		ResultHandler.sendResult(owner.handler, 2, errorCode, errorMessage);
	}
}
