/*
 * Runs FriendBabyTimeLine's UI updates on its thread, choosing the work by msg.what. Loading
 * callbacks fill the timeline's tempItems or newItems and post codes 13 or 15, which merge them
 * into growItems under timeLine.lock before handing the list to the adapter. Codes 1, 2, 5 and 7
 * apply likes, deletions, comments and like lists, while the failure codes show an error text
 * through ResultHandler. Code 16 builds the header text from the baby's age and per-type media
 * counts, and most loading outcomes end with finishRefresh.
 */
package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.DateUtil;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.model.GrowItemInfo;

import java.util.ArrayList;

class TimelineHandler extends Handler {
	final FriendBabyTimeLine timeLine;

	TimelineHandler(FriendBabyTimeLine timeLine) {
		super();
		this.timeLine = timeLine;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 无更多数据
			timeLine.loadingView.hideLoading();
			ToastUtil.showToast(timeLine.context, "无更多数据");
			timeLine.finishRefresh();
			break;
		case 1: // 点赞,更新点赞列表
			// arg1 carries the item's position in the adapter and arg2 the flower value, both
			// passed straight to updateLike.
			int position = msg.arg1;
			int flower = msg.arg2;
			if (timeLine.timelineAdapter != null) {
				timeLine.timelineAdapter.updateLike(AppContext.currentUser, position, flower);
			}
			break;
		case 2: // 删除记录
			ToastUtil.showToast(timeLine.context, "删除记录成功");
			int deletePosition = msg.arg1;
			if (timeLine.timelineAdapter != null) {
				timeLine.timelineAdapter.removeItem(deletePosition);
			}
			break;
		case 3: // 删除记录失败
			ResultHandler.handleErrorWithText(timeLine.context, "删除记录失败", msg);
			break;
		case 4: // 评论失败
			ResultHandler.handleErrorWithText(timeLine.context, "评论失败", msg);
			break;
		case 5: // 更新评论列表
			timeLine.handleCommentsMessage(msg);
			break;
		case 6: // 更新评论列表失败
			ResultHandler.handleErrorWithText(timeLine.context, "更新评论列表失败", msg);
			break;
		case 7: // 更新点赞列表
			timeLine.handleLikesMessage(msg);
			break;
		case 8: // 更新点赞列表失败
			ResultHandler.handleErrorWithText(timeLine.context, "更新点赞列表失败", msg);
			break;
		case 9: // 点赞失败
			ResultHandler.handleErrorWithText(timeLine.context, "点赞失败", msg);
			break;
		case 16: // 宝宝年龄和记录数目封装成字符串设为头部信息
			// With no page counts the header text is left as it was.
			if (null == timeLine.pageItems || timeLine.pageItems.size() <= 0) {
				break;
			}
			StringBuffer buff = new StringBuffer();
			// The first header line is the baby's age now, computed from its birthday turned into
			// a string.
			buff.append(DateUtil.getBabyAge(System.currentTimeMillis(), String.valueOf(timeLine.babyInfo.getBirthday())))
					.append("\n");
			for (int i = 0; i < timeLine.pageItems.size(); i++) {
				// Only a "2" item adds a "、" separator, so its order in pageItems matters: photo
				// count 3 followed by audio count 2 gives "照片3、音频2", while audio first gives
				// "、音频2照片3"; type "3" adds nothing.
				if (timeLine.pageItems.get(i).getRestype().equals("2")) {
					buff.append("、").append("音频" + timeLine.pageItems.get(i).getCount());
				} else if (timeLine.pageItems.get(i).getRestype().equals("1")) {
					buff.append("照片" + timeLine.pageItems.get(i).getCount());
				} else if (timeLine.pageItems.get(i).getRestype().equals("3")) {
				}
			}
			timeLine.headerView.setInfo(buff.toString());
			break;
		case 13: // 向前加载更多数据
			// The lock keeps the merge from running while the shared item lists are being changed
			// under the same lock.
			synchronized (timeLine.lock) {
				if (timeLine.tempItems != null && timeLine.tempItems.size() > 0) {
					if (null == timeLine.growItems) {
						timeLine.growItems = new ArrayList<GrowItemInfo>();
					}
					// When the end was reached, the old list is dropped so the new page replaces
					// it rather than merging, and the flag is cleared.
					if (timeLine.reachedEnd) {
						timeLine.growItems = new ArrayList<GrowItemInfo>();
						timeLine.reachedEnd = false;
					}
					// Walking backwards while inserting at 0 keeps tempItems in its own (newest
					// first) order at the top.
					for (int i = timeLine.tempItems.size() - 1; i >= 0; i--) {
						// For example, growItems [C] with tempItems [A, B] ends as [A, B, C].
						timeLine.growItems.add(0, timeLine.tempItems.get(i));
					}
					timeLine.timelineAdapter.setCurrentUid(AppContext.currentUser.getUid());
					timeLine.timelineAdapter.setItems(timeLine.growItems);
				}
			}
			// The refresh indicator stops even when no new items arrived.
			timeLine.finishRefresh();
			break;
		case 14: // 加载数据失败
			timeLine.loadingView.hideLoading();
			// An empty text leaves the message shown entirely to what ResultHandler derives from
			// msg.
			ResultHandler.handleErrorWithText(timeLine.context, "", msg);
			timeLine.finishRefresh();
			break;
		case 15: // 向下加载更多数据
			timeLine.loadingView.hideLoading();
			synchronized (timeLine.lock) {
				if (timeLine.newItems != null && timeLine.newItems.size() > 0) {
					if (null == timeLine.growItems) {
						timeLine.growItems = new ArrayList<GrowItemInfo>();
					}

					if (timeLine.reachedEnd) {
						timeLine.growItems = new ArrayList<GrowItemInfo>();
						timeLine.reachedEnd = false;
					}

					// Newer pages are appended in their own order at the bottom: growItems [A]
					// with newItems [B, C] becomes [A, B, C].
					for (int i = 0; i < timeLine.newItems.size(); i++) {
						timeLine.growItems.add(timeLine.newItems.get(i));
					}
					timeLine.timelineAdapter.setCurrentUid(AppContext.currentUser.getUid());
					timeLine.timelineAdapter.setItems(timeLine.growItems);
				}
			}
			timeLine.finishRefresh();
			break;
		}
	}
}
