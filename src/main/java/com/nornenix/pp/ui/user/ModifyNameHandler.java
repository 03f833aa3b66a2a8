/*
 * Main-thread handler for the name screen: 0 dismisses the loading dialog, marks dynamic and
 * relation views for refresh, broadcasts the user-modify action and finishes with result code 0
 * and an empty intent; 1 shows the failure.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.util.ToastUtil;

class ModifyNameHandler extends Handler {
	final UserInfoModifyNameActivity owner;

	ModifyNameHandler(UserInfoModifyNameActivity host) {
		this.owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.loadingDialog.dismiss();
			ToastUtil.showToast(owner.context, "修改成功");
			CacheKeys.dynamicRefreshPending = true;
			CacheKeys.relationRedrawPending = true;
			Intent intent = new Intent();
			intent.setAction("com.nornenix.pp.userModify");
			owner.context.sendBroadcast(intent);
			Intent data = new Intent();
			owner.setResult(0, data);
			owner.finish();
			break;
		case 1:
			owner.loadingDialog.dismiss();
			ResultHandler.handleErrorWithText(owner.context, "修改失败", msg);
			break;
		}
	};
}
