/*
 * Maps message codes from the upload callbacks and the preview web client to progress-view
 * updates, running on this handler's thread. Code 0 follows each finished file, 1 means some files
 * failed, 2 loads the preview page, 3 carries its load percentage, and 4 and 5 report publish
 * failure and success.
 */
package com.nornenix.pp.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.NetworkClient;
import com.nornenix.util.ToastUtil;

class MakePhotoListHandler extends Handler {

	final MakePhotoListActivity activity;

	MakePhotoListHandler(MakePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// uploadedCount was already raised by the callback. After the first of five files it reads
		// 1, so the text shows "2 / 5", the file about to upload.
		case 0:
			activity.progressView.setProgress(100, 100);
			activity.progressView
					.setRightText((activity.uploadedCount + 1) + " / "
							+ activity.totalCount);
			break;
		case 1:
			// progressIndex is the number of failed files, raised once per onError.
			activity.progressView.showFailedState();
			activity.progressView.setLeftText("有" + activity.progressIndex
					+ "张照片上传失败，请重传");
			break;
		case 2:
			activity.progressView.setVisibility(View.VISIBLE);
			activity.progressView.setLeftText("制作成功，开始加载预览界面");
			activity.progressView.setRightText("");
			// The chrome client reports page-load progress back as message 3. The timestamp query
			// makes every load URL different.
			activity.webView.setWebChromeClient(new PreviewChromeClient(this));
			activity.webView
					.loadUrl(NetworkClient.hostUrl("http://photo-service.example") + "/app/preview?t="
							+ System.currentTimeMillis());
			break;
		case 3:
			activity.progressView.setVisibility(View.VISIBLE);
			activity.progressView.setProgress(msg.arg1, 100);
			activity.progressView.setLeftText("正在加载预览:" + msg.arg1 + "%");
			// At 95 or more, the bar and the preview image are hidden.
			if (msg.arg1 >= 95) {
				activity.progressView.setVisibility(View.INVISIBLE);
				activity.previewImage.setVisibility(View.INVISIBLE);
			}
			break;
		case 4:
			ResultHandler.handleErrorWithText(activity.context, "发布失败", msg);
			break;
		case 5:
			ToastUtil.showToast(activity.context, "发布成功");
			activity.onPublished(2);
			break;
		}
	}
}
