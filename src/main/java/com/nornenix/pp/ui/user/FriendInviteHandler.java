/*
 * Handles invite results on the thread that created it. Message 0 shows a sent,
 * awaiting-confirmation toast and closes the screen; message 1 shows the error with a send-failed
 * text; other codes are ignored.
 */
package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ToastUtil;

/**
 * 邀请关注结果响应类
 */
class FriendInviteHandler extends Handler {
	final FriendChoiceActivity owner;

	FriendInviteHandler(FriendChoiceActivity activity) {
		super();
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtil.showToast(owner.context, "邀请发送成功，等待对方确认");
			owner.finishActivity();
			break;
		case 1:
			ResultHandler.handleErrorWithText(owner.context, "发送失败", msg);
			break;
		default:
			break;
		}
	}
}
