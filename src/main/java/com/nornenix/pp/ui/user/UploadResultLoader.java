/*
 * Runnable that looks up the upload result stored under its key in UploadManager and hands it to
 * the upload host's updateProgress. The key is fixed at construction, so each runnable reports one
 * upload.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.manager.UploadManager;
import com.nornenix.pp.model.UploadResultBean;

class UploadResultLoader implements Runnable {
	final UploadHistoryProgressListener owner;
	private final String resultKey;

	UploadResultLoader(UploadHistoryProgressListener uploadHistoryProgressListener, String resultKey) {
		this.owner = uploadHistoryProgressListener;
		this.resultKey = resultKey;
	}

	@Override
	public void run() {
		UploadResultBean resultBean = UploadManager.getInstance(owner.host.context).getBean(resultKey);
		owner.host.updateProgress(resultBean);
	}
}
