/*
 * Carries one progress report onto the handler thread and turns it into a percent. For example,
 * 512 of 2048 bytes gives 512*100/2048 = 25, shown with both byte counts.
 */
package com.nornenix.pp.ui.activity;

class UploadProgressRunnable implements Runnable {

	private final long uploadedBytes;
	private final long totalBytes;
	final UploadCallback2 callback;

	UploadProgressRunnable(UploadCallback2 callback, long uploadedBytes,
			long totalBytes) {
		this.callback = callback;
		this.uploadedBytes = uploadedBytes;
		this.totalBytes = totalBytes;
	}

	@Override
	public void run() {
		int percent = (int) (uploadedBytes * 100L / totalBytes);
		callback.activity.progressView.setProgressAndSize(percent, 100, uploadedBytes, totalBytes);
	}
}
