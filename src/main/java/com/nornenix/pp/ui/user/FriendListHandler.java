/*
 * Main-thread handler for the friend info screen: message 0 fills and sizes the friend's baby list
 * and refreshes the info, 1 and 4 confirm friend deletion and remark change, and 2, 3 and 5 report
 * failures; the progress dialog is dismissed for every code except 0 and 3.
 */
package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.nornenix.pp.R;
import com.nornenix.pp.adapter.BabyListAdapter;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ScreenUtil;
import com.nornenix.util.ToastUtil;

class FriendListHandler extends Handler {
	final UserInfoFriendActivity owner;

	FriendListHandler(UserInfoFriendActivity host) {
		this.owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (owner.babyList != null && owner.babyList.size() > 0) {
				owner.adapter = new BabyListAdapter(owner.context, owner.babyList);
				// Height is fixed at 55dp per row, e.g. three babies give 165dp converted to
				// pixels, and the list is anchored below the userinfo_friend_his_baby view.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(55.0F) * owner.babyList.size());
				params.addRule(RelativeLayout.BELOW, R.id.userinfo_friend_his_baby);
				owner.friendListView.setLayoutParams(params);
				owner.friendListView.setAdapter(owner.adapter);
			}
			owner.refreshFriendInfo();
			break;
		case 3:
			ResultHandler.handleErrorWithText(owner.context, "获取好友信息失败", msg);
			break;
		case 2:
			owner.progressDialog.dismiss();
			ResultHandler.handleErrorWithText(owner.context, "删除好友失败", msg);
			break;
		case 1:
			owner.progressDialog.dismiss();
			ToastUtil.showToast(owner.context, "删除好友成功");
			owner.deleted = true;
			owner.finishWithResult();
			break;
		case 4:
			owner.progressDialog.dismiss();
			ToastUtil.showToast(owner.context, "修改备注名成功");
			// owner.remark must already hold the new remark sent in the request.
			owner.friend.setRemark(owner.remark);
			owner.modified = true;
			break;
		case 5:
			owner.progressDialog.dismiss();
			ResultHandler.handleErrorWithText(owner.context, "修改备注名失败", msg);
			break;
		}
	};
}
