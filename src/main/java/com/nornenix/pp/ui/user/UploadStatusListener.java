package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.UploadListener;

class UploadStatusListener implements UploadListener {

	final MainActivity activity;

	UploadStatusListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAllFinished() {
		activity.handler.post(new HideUploadRunnable(this));
	}

	@Override
	public void onTransfer(String bid, int urid, long position, long time) {

	}

	@Override
	public void onStateChanged(String bid, int errorCode, int status) {
		try {
			if (AppContext.currentBaby != null
					&& AppContext.currentBaby.getBid().equals(bid)) {
				activity.handler.post(new UploadResultRunnable(this, bid));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProgress(String bid) {
		if (AppContext.currentBaby != null
				&& AppContext.currentBaby.getBid().equals(bid)) {
			activity.handler.post(new UploadProgressPromptRunnable(this, bid));
		}
	};
}
