/*
 * Shows a toast saying the phone has no pictures, with the task's activity as the context;
 * LoadAlbumsTask posts it to the UI thread when the query returns nothing.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.util.ToastUtil;

class NoPhotosToastRunnable implements Runnable {
	final LoadAlbumsTask task;

	NoPhotosToastRunnable(LoadAlbumsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		ToastUtil.showToast(task.activity, "您的手机中没有图片");
	}
}
