/*
 * Main-thread handler for avatar changes on the account screen: 1 redraws the avatar from the
 * current user's head and then shows the error, and 2 toasts success and broadcasts the
 * user-modify action.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ToastUtil;

class UserAvatarHandler extends Handler {
	final UserInfoAccountActivity owner;

	UserAvatarHandler(UserInfoAccountActivity host) {
		this.owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The placeholder follows gender: 1 uses the father icon, 0 the mother icon, and any
			// other value shows the default icon without loading the head URL.
			if (AppContext.currentUser.getGender() == 1) {
				ImageLoader.getInstance(owner.context).displayThumbnail(owner.avatarView, AppContext.currentUser.getHead(), R.drawable.icon_head_father);
			} else if (AppContext.currentUser.getGender() == 0) {
				ImageLoader.getInstance(owner.context).displayThumbnail(owner.avatarView, AppContext.currentUser.getHead(), R.drawable.icon_head_mother);
			} else {
				owner.avatarView.setImageResource(R.drawable.icon_head_default);
			}
			ResultHandler.handleErrorWithText(owner.context, "", msg);
			break;
		case 2:
			ToastUtil.showToast(owner.context, "修改头像成功");
			Intent intent = new Intent();
			intent.setAction("com.nornenix.pp.userModify");
			owner.context.sendBroadcast(intent);
			break;
		}
	};
}
