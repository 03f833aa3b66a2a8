/*
 * After a successful follow request, updates the adapter's state for one row, shows a toast and
 * broadcasts a followChange intent. The intent carries the friend's Fuid and followOpr (0 for
 * unfollowed, 1 for followed). On the user's own followed list, the row is removed from the
 * hosting ConcernAndFansActivity's visibleFriends. Elsewhere, the row's followStates entry is
 * flipped.
 */
package com.nornenix.pp.adapter;

import android.content.Intent;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.ui.babygroup.ConcernAndFansActivity;

/**
 * 显示关注状态
 */
class FollowStateUpdateRunnable implements Runnable{

	final FollowRequestCallback callback;
	private final int position;

	FollowStateUpdateRunnable(FollowRequestCallback callback,int position){
		this.callback=callback;
		this.position=position;
	}


	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setAction("com.nornenix.pp.followChange");
		// Without braces this guard covers only the putExtra below. The Fuid is read before any
		// removal, so it names the friend that was just changed.
		if(callback.adapter.friends != null && callback.adapter.friends.size() > 0)
		intent.putExtra("followUid",
				((FriendInfo) callback.adapter.friends.get(position)).getFuid());
		if (callback.adapter.mode == 0) {
			// This branch casts the adapter's context to ConcernAndFansActivity, so in this mode
			// the adapter must be created with that activity.
			if (callback.adapter.listType == 0) {
				// 去掉取消关注的人
				if (((ConcernAndFansActivity) callback.adapter.context).visibleFriends.size() > 0) {
					((ConcernAndFansActivity) callback.adapter.context).visibleFriends.remove(position);
				}
				((ConcernAndFansActivity) callback.adapter.context).adapter.notifyDataSetChanged();
				ToastUtil.showToast(callback.adapter.context, "取消关注成功！");
				intent.putExtra("followOpr", 0);// 修改关注/取消关注状态

			} else {
				// The old state decides both the toast and followOpr: 1 becomes 0 and reports an
				// unfollow, anything else becomes 1.
				if ((Integer) callback.adapter.followStates.get(position) == 1) {// 取消关注成功
					ToastUtil.showToast(callback.adapter.context, "取消关注成功！");
					// Removing and then adding at the same index replaces the entry in place,
					// keeping followStates aligned with friends.
					callback.adapter.followStates.remove(position);
					callback.adapter.followStates.add(position, 0);
					intent.putExtra("followOpr", 0);// 修改关注/取消关注状态
				} else {
					ToastUtil.showToast(callback.adapter.context, "关注成功！");
					callback.adapter.followStates.remove(position);
					callback.adapter.followStates.add(position, 1);
					intent.putExtra("followOpr", 1);// 修改关注/取消关注状态
				}
			}
		} else {
			if ((Integer) callback.adapter.followStates.get(position) == 1) {// 取消关注成功
				ToastUtil.showToast(callback.adapter.context, "取消关注成功！");
				callback.adapter.followStates.remove(position);
				callback.adapter.followStates.add(position, 0);
				intent.putExtra("followOpr", 0);// 修改关注/取消关注状态
			} else {
				ToastUtil.showToast(callback.adapter.context, "关注成功！");
				callback.adapter.followStates.remove(position);
				callback.adapter.followStates.add(position, 1);
				intent.putExtra("followOpr", 1);// 修改关注/取消关注状态
			}
		}
		callback.adapter.notifyDataSetChanged();
		// sendBroadcast 关注添加或取消状态
		callback.adapter.context.sendBroadcast(intent);

	}

}
