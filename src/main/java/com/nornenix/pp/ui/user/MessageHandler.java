package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ToastUtil;

import java.util.ArrayList;

/**
 * 0: a page of invitations arrived (page 1 replaces the list, later pages are appended); 1: the
 * page could not be loaded; 2: an invitation was answered; 3: answering failed.
 */
class MessageHandler extends Handler {
	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A first page, or no list yet, starts a new list, so a reload drops the earlier
			// pages.
			if (activity.page == 1 || activity.invites == null) {
				activity.invites = new ArrayList();
			}
			if (activity.extraList != null && activity.extraList.size() > 0) {
				activity.invites.addAll(activity.extraList);
			} else if (activity.page > 1) {
				// Past the last page: the next pull asks for the same page again.
				activity.page--;
			}
			// Cleared so that a later message 0 cannot append the same page twice.
			activity.extraList = null;
			// The adapter is created once; after that it only gets the new list.
			if (activity.inviteAdapter == null) {
				activity.inviteAdapter = new InviteMessageAdapter(activity, activity.invites);
				activity.listView.setAdapter(activity.inviteAdapter);
			} else {
				activity.inviteAdapter.setInvites(activity.invites);
			}
			showState();
			break;
		case 1:
			// A failed next page is asked for again on the next pull.
			if (activity.page > 1) {
				activity.page--;
			}
			ResultHandler.handleErrorWithText(activity.context, "获取邀请列表失败", msg);
			showState();
			break;
		case 2:
			ToastUtil.showToast(activity.context, "处理邀请成功");
			// The list is redrawn in place; no page is loaded again.
			activity.inviteAdapter.notifyDataSetChanged();
			break;
		case 3:
			ResultHandler.handleErrorWithText(activity.context, "处理邀请失败", msg);
			break;
		}
	}

	/**
	 * Every list outcome ends here: loading is hidden, the empty view matches the list, and the
	 * pull state is reset.
	 */
	private void showState() {
		activity.loadingView.hideLoading();
		if (activity.invites == null || activity.invites.size() == 0) {
			activity.emptyView.showEmpty();
		} else {
			activity.emptyView.hideEmpty();
		}
		activity.updatePullState();
	}
}
