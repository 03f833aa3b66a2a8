/*
 * Turns numbered messages from the fragment's loaders and callbacks into feed updates and toasts
 * on the fragment's handler thread. Messages 16, 13, 17 and 18 merge staged pages into newList or
 * hotList under the fragment's lock and then call finishLoading; 0, 14 and 20 only end the load,
 * and 0 and 16 may chain into startLoadMore. The remaining codes update single rows by the
 * position in arg1, show error text through ResultHandler, or pass the activities to the header.
 */
package com.nornenix.pp.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.model.GrowItemInfo;

import java.util.ArrayList;

/*加载handler*/
class BabygroupHandler extends Handler {

	final BabygroupFragment owner;

	BabygroupHandler(BabygroupFragment fragment) {
		super();
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		// Empty cache or empty page: ends loading and, while load-more is enabled, goes straight
		// on to fetch older posts. HotListCallback and LoadMoreCallback also send this code on
		// empty results.
		case 0:
			owner.finishLoading();

			if (owner.loadMoreEnabled) {
				owner.startLoadMore();
			}

			break;
		case 11:

			// arg1 is the row position and arg2 the new follow state; 1 picks the follow text, any
			// other value the unfollow text.
			int position1 = msg.arg1;
			int isfollow0 = msg.arg2;

			if (owner.adapter != null) {
				owner.adapter.updateFollowAt(position1, isfollow0);
			}
			if (isfollow0 == 1) {
				ResultHandler.handleErrorWithText(owner.context, "关注成功", msg);
			} else {
				ResultHandler.handleErrorWithText(owner.context, "取消关注成功", msg);
			}
			break;
		// Deletion confirmed: a toast is shown, then the row at arg1 is removed from the adapter.
		case 2:
			ToastUtil.showToast(owner.context, "删除记录成功");

			int position0 = msg.arg1;

			if (owner.adapter != null)
				owner.adapter.removeItem(position0);
			break;
		case 3:
			ResultHandler.handleErrorWithText(owner.context, "删除记录失败", msg);

			break;
		// Network or server failure from the hot-list callbacks: the error is shown and the
		// loading guard is released.
		case 14:
			ResultHandler.handleErrorWithText(owner.context, "", msg);
			owner.finishLoading();

			break;
		case 4:
			ResultHandler.handleErrorWithText(owner.context, "评论失败", msg);

			break;
		case 20:

			ResultHandler.handleErrorWithText(owner.context, "", msg);
			owner.finishLoading();
			break;

		// Cached items from loadCachedPage are appended after the existing new items, then
		// load-more starts as it does for message 0.
		case 16:
			synchronized (owner.lock) {
				if ((owner.cachedPage != null) && (owner.cachedPage.size() > 0)) {
					if (owner.newList == null) {
						owner.newList = new ArrayList();
					}

					for (int i = 0; i < owner.cachedPage.size(); ++i) {
						owner.newList.add((GrowItemInfo) owner.cachedPage.get(i));
					}

					owner.adapter.setCurrentUid(AppContext.currentUser != null ? AppContext.currentUser.getUid() : null);
					owner.adapter.setItems(owner.newList);
				}
			}

			owner.finishLoading();

			if (owner.loadMoreEnabled) {
				owner.startLoadMore();
			}
			break;

		// Newer posts go to the front in their own order by inserting from the last staged item:
		// staged [A,B] onto [X] first gives [B,X], then [A,B,X].
		case 13:

			synchronized (owner.lock) {
				if ((owner.newInfoList != null)
						&& (owner.newInfoList.size() > 0)) {
					Log.e("BabyGroupFragment",
							"mNewInfoList size : " + owner.newInfoList.size());

					if (owner.newList == null) {
						owner.newList = new ArrayList();
					}

					for (int i = owner.newInfoList.size() - 1; i >= 0; --i) {
						owner.newList.add(0,
								(GrowItemInfo) owner.newInfoList.get(i));
					}

					owner.adapter.setCurrentUid(AppContext.currentUser != null ? AppContext.currentUser.getUid() : null);
					owner.adapter.setItems(owner.newList);
					// Selects the first row after the header, then smooth-scrolls to position 0 so
					// the header is shown as well.
					owner.listView.setSelectionAfterHeaderView();
					owner.listView.smoothScrollToPosition(0);
				}
			}

			owner.finishLoading();
			break;

		// Next hot page: its items are appended after the existing hotList.
		case 17:
			synchronized (owner.lock) {
				if ((owner.fetchedHotList != null)
						&& (owner.fetchedHotList.size() > 0)) {
					if (owner.hotList == null) {
						owner.hotList = new ArrayList();
					}

					for (int i = 0; i < owner.fetchedHotList.size(); ++i) {
						owner.hotList.add((GrowItemInfo) owner.fetchedHotList
								.get(i));
					}

					owner.adapter.setCurrentUid(AppContext.currentUser != null ? AppContext.currentUser.getUid() : null);
					owner.adapter.setItems(owner.hotList);
				}
			}

			owner.finishLoading();
			break;

		// The first hot page replaces hotList by reference; an empty fetch keeps the old list, but
		// the adapter is rebound in both cases.
		case 18:
			synchronized (owner.lock) {
				if ((owner.fetchedHotList != null)
						&& (owner.fetchedHotList.size() > 0)) {

					owner.hotList = owner.fetchedHotList;

				}

				owner.adapter.setCurrentUid(AppContext.currentUser != null ? AppContext.currentUser.getUid() : null);
				owner.adapter.setItems(owner.hotList);
			}

			owner.finishLoading();
			break;

		case 10:
			ResultHandler.handleErrorWithText(owner.context, "操作失败", msg);

			break;
		case 6:
			ResultHandler.handleErrorWithText(owner.context, "更新评论列表失败", msg);
			break;
		case 5:
			owner.handleCommentsResult(msg);
			break;
		case 7:
			owner.handleLikesResult(msg);
			break;
		case 8:
			ResultHandler.handleErrorWithText(owner.context, "更新点赞列表失败", msg);
			break;
		case 9:
			ResultHandler.handleErrorWithText(owner.context, "点赞失败", msg);
			break;

		// arg1 is the row and arg2 the like state, passed to the adapter together with the current
		// user.
		case 1:
			int position2 = msg.arg1;
			int isLiked = msg.arg2;
			if (owner.adapter != null) {
				owner.adapter.updateLike(AppContext.currentUser, position2,
						isLiked);

			}
			break;

		// Hands the list built by loadCachedActivities to the header view.
		case 19:
			owner.headerView.setActivityList(owner.activityList);
			break;
		default:
			break;
		}

	}

}
