/*
 * Turns numbered messages from the detail screen's requests into UI work on the main thread: 1 and
 * 10 dismiss the loading dialog and show the record or a load error, 7 and 5 mark the screen
 * modified and apply likes or comments, 2 exits after a deletion, 11 hides the input, and other
 * codes toast a failure.
 */
package com.nornenix.pp.ui.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ToastUtil;

class DetailHandler extends Handler {
	final DetailActivity owner;

	DetailHandler(DetailActivity host) {
		this.owner = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.loadingDialog.dismiss();
			// A missing growItem, or one whose uid is the current user's, keeps the top-right
			// action visible.
			if (owner.growItem == null || owner.growItem.getUid().equals(AppContext.currentUser.getUid())) {
				// 他人发布的记录隐藏右上角按钮
				owner.topBar.setNextTextVisibility(View.VISIBLE);
			} else {
				owner.topBar.setNextTextVisibility(View.INVISIBLE);
			}
			owner.inputView.setVisibility(View.VISIBLE);
			owner.refreshDetail();
			break;
		case 7:
			owner.modified = true;
			owner.handleLikesMessage(msg);
			break;
		case 9:
			ResultHandler.handleErrorWithText(owner.context, "点赞失败", msg);
			break;
		case 8:
			ResultHandler.handleErrorWithText(owner.context, "更新点赞列表失败", msg);
			break;
		case 5:
			owner.modified = true;
			owner.handleCommentsMessage(msg);
			break;
		case 4:
			ResultHandler.handleErrorWithText(owner.context, "评论失败", msg);
			break;
		case 6:
			ResultHandler.handleErrorWithText(owner.context, "更新评论列表失败", msg);
			break;
		case 10:
			owner.loadingDialog.dismiss();
			try {
				// The error code travels in the message bundle under "errorCode"; any failure
				// while mapping or showing it is only logged.
				String errorMsg = LabelText.getErrorMessage(msg.getData().getInt("errorCode"));
				owner.showLoadError(errorMsg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			ResultHandler.handleErrorWithText(owner.context, "删除记录失败", msg);
			break;
		case 2:
			ToastUtil.showToast(owner.context, "删除记录成功");
			owner.deleted = true;
			owner.exitWithResult();
			break;
		case 11:
			owner.inputView.hideInput();
			break;
		}
	};
}
