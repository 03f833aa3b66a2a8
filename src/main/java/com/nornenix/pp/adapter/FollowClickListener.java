/*
 * Handles a follow button click for one ConcernListAdapter row. It picks follow (1) or unfollow
 * (0) and calls requestFollow with that friend's Fuid and the row position. Outside the user's own
 * followed list, the choice comes from the row's followStates entry: 1 means currently followed,
 * so the click unfollows.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.model.FriendInfo;

/**
 * 关注点击处理
 */
class FollowClickListener implements View.OnClickListener{

	private final int position;
	final ConcernListAdapter adapter;

	FollowClickListener(ConcernListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}


	@Override
	public void onClick(View v) {
		// On the user's own followed list every row is already followed, so a click always sends
		// 0 to unfollow.
		if (adapter.mode == 0) {// 查看自己
			if (adapter.listType == 0) {// 关注界面
				// The non-empty check guards the get(position) below; with an empty list the click
				// does nothing.
				if (adapter.friends != null && adapter.friends.size() > 0) {
					adapter.requestFollow(0,
							((FriendInfo) adapter.friends.get(position)).getFuid(), position);
				}
			} else {// 粉丝界面
				if (adapter.friends != null && adapter.friends.size() > 0) {
					// followStates is read at the same index as friends, so the two lists must
					// stay the same length.
					if ((Integer) adapter.followStates.get(position) == 1) {
						adapter.requestFollow(0,
								((FriendInfo) adapter.friends.get(position)).getFuid(),
								position);
					} else {
						adapter.requestFollow(1,
								((FriendInfo) adapter.friends.get(position)).getFuid(),
								position);
					}
				}
			}
		} else {
			if (adapter.friends != null && adapter.friends.size() > 0) {
				if ((Integer) adapter.followStates.get(position) == 1) {
					adapter.requestFollow(0,
							((FriendInfo) adapter.friends.get(position)).getFuid(),
							position);
				} else {
					adapter.requestFollow(1,
							((FriendInfo) adapter.friends.get(position)).getFuid(),
							position);
				}
			}

		}
	}
}
