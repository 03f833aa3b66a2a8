/*
 * Menu listener for choosing a relation: item 0 asks for relation 1 (father) and item 1 for
 * relation 2 (mother), but only a toast appears when the member already has that relation, so no
 * request is sent.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.common.view.CommonMenuListener;
import com.nornenix.util.ToastUtil;

class MemberRelationDialogListener implements CommonMenuListener {
	final UserInfoMemberActivity owner;

	MemberRelationDialogListener(UserInfoMemberActivity host) {
		this.owner = host;
	}

	@Override
	public void onItemSelected(int index) {
		switch (index) {
		case 0:
			if (owner.relType == 1) {
				ToastUtil.showToast(owner.context, "已经是宝宝的爸爸，无需修改");
			} else {
				owner.modifyRelation(1);
			}
			break;
		case 1:
			if (owner.relType == 2) {
				ToastUtil.showToast(owner.context, "已经是宝宝的妈妈，无需修改");
			} else {
				owner.modifyRelation(2);
			}
			break;
		}
	}

	@Override
	public void onCancel() {
	}
}
