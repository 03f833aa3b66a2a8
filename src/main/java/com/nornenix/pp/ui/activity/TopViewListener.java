/*
 * Handles the top bar. Back asks for confirmation while the upload count is short of the total.
 * The action text opens the baby picker only once every file has been processed and none failed.
 */
package com.nornenix.pp.ui.activity;

import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.util.ToastUtil;

class TopViewListener implements TopBarListener {

	final MakePhotoListActivity activity;

	TopViewListener(MakePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		// uploadedCount rises on both success and failure, so inequality here means files are
		// still being processed.
		if (activity.uploadedCount != activity.totalCount)
			ConfirmDialog.show(activity.context, "提示", "正在制作中，确定要退出吗?",
					"取消", "确定", new TopBarClickListener(this), new ExitConfirmClickListener(this));
		else
			activity.finish();
	}

	@Override
	public void onActionTextClick() {
		// Checks run in order: still uploading, then any failures (progressIndex above zero), and
		// only then the picker.
		if (activity.uploadedCount != activity.totalCount)
			ToastUtil.showToast(activity.context, "正在上传照片");
		else if (activity.progressIndex > 0)
			ToastUtil.showToast(activity.context, "有照片未上传成功，请重新上传或者返回获取上传其他照片代替");
		else
			activity.showBabyPicker();
	}
}
