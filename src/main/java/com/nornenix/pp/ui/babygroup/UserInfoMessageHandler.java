/*
 * Each message reads and writes fields of the activity it was built with, on the looper of the
 * thread that created the handler. Messages 6 and 7 act only depending on firstLoad and the
 * dialog's state, so a page load (1) that arrives first suppresses a later 6 and cancels pending
 * 7s.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.R;
import com.nornenix.util.ToastUtil;

/**
 * Main-thread side of UserInfoDetailActivity: 0 name and head, 1 the loaded page, 2/3 a follow
 * request that succeeded/failed, 5 the reloaded counters, 6/7 the delayed loading dialog.
 */
class UserInfoMessageHandler extends Handler {
	final UserInfoDetailActivity activity;

	UserInfoMessageHandler(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.topView.setTitleText(activity.nickname);
			activity.imageLoader.displayHead(activity.headView, activity.headUrl);
			break;
		case 1:
			// Clearing firstLoad stops a late message 6 from showing the dialog.
			activity.firstLoad = false;
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// Drops any queued 7, since the dialog is already closed here.
			removeMessages(7);
			activity.refreshPageViews();
			break;
		case 2:
			// Flips the stored state only on success; the broadcast carries followUid and
			// followOpr 1 for now following, 0 for unfollowed.
			activity.isFollowing = !activity.isFollowing;
			Intent intent = new Intent();
			intent.setAction("com.nornenix.pp.followChange");
			intent.putExtra("followUid", activity.viewedUid);
			if (activity.isFollowing) {
				activity.concernButton.setText("取消关注");
				activity.concernButton.setTextColor(activity.context.getResources().getColor(
						R.color.concern_text_color));
				ToastUtil.showToast(activity.context, "关注成功！");
				intent.putExtra("followOpr", 1);
			} else {
				activity.concernButton.setText("+关注");
				activity.concernButton.setTextColor(activity.context.getResources().getColor(
						R.color.concern_text_color_red));
				ToastUtil.showToast(activity.context, "取消关注成功！");
				intent.putExtra("followOpr", 0);
			}
			activity.context.sendBroadcast(intent);
			break;
		case 3:
			ToastUtil.showToast(activity.context, "操作失败");
			break;
		case 5:
			activity.refreshCountViews();
			break;
		case 6:
			// Skipped once message 1 has cleared firstLoad.
			if (activity.firstLoad) {
				activity.loadingDialog.show(activity, "正在加载...");
			}
			break;
		case 7:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}
}
