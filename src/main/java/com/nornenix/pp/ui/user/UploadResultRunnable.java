/*
 * Applies the state of one upload, read from UploadManager by bid, to the main screen's upload
 * tip. It runs on the handler's thread after UploadStatusListener.onItemProgress, shows the tip on
 * tab 0, and reports failure or success with a toast.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.labels.LabelText;
import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.UploadResultBean;
import com.nornenix.util.ToastUtil;

class UploadResultRunnable implements Runnable {
	final UploadStatusListener owner;
	
	UploadResultRunnable(UploadStatusListener owner, String bid){
		this.owner = owner;
		this.bid = bid;
	}

	private final String bid;

	@Override
	public void run() {
		UploadResultBean rb = UploadManager.getInstance(owner.activity.context).getBean(bid);
		if (rb != null) {
			if (owner.activity.uploadTipView.getVisibility() != View.VISIBLE
					&& owner.activity.currentTab == 0) {
				owner.activity.uploadTipView
						.setVisibility(View.VISIBLE);
			}
			// States are tested in the order failed, paused, uploading, cancelled, succeeded.
			// Paused and uploading leave the tip as it is, and failure shows E.
			if (rb.isFailed()) {
				owner.activity.uploadTipView.setPrompt("E");
				ToastUtil.showToast(owner.activity.context,
						LabelText.getErrorMessage(rb.getErrorCode()));
			} else if (rb.isPause()) {
			} else if (rb.isUploading()) {
			} else if (rb.isCancle()) {
				owner.activity.uploadTipView
						.setVisibility(View.INVISIBLE);
			} else if (rb.isSuccess()) {
				// releaseTo picks the toast. Values 1, 0 and 2 each have their own text, and any
				// other value reuses the text for 1.
				if (rb.getReleaseTo() == 1) {
					ToastUtil.showToast(owner.activity.context,
							"发布成功");
				} else if (rb.getReleaseTo() == 0) {
					ToastUtil.showToast(owner.activity.context,
							"导入成功");
				} else if (rb.getReleaseTo() == 2) {
					ToastUtil.showToast(owner.activity.context,
							"编辑保存成功");
				}else{
					ToastUtil.showToast(owner.activity.context,
							"发布成功");
				}
				owner.activity.uploadTipView
						.setVisibility(View.INVISIBLE);
				// After success the timeline is refreshed, if its fragment exists.
				if (owner.activity.timelineFragment != null) {
					owner.activity.timelineFragment.refreshOlder();
				}
			}
		} else {
			// When no bean exists for this bid, the tip is simply hidden.
			owner.activity.uploadTipView
					.setVisibility(View.INVISIBLE);
		}
	}
}
