/*
 * Clears all caches off the UI thread, then sends message 1, after which the handler dismisses
 * progress and shows 0M.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.util.FileUtil;

class ClearCacheThread extends Thread {
	final ClearCacheClickListener listener;

	ClearCacheThread(ClearCacheClickListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {

		FileUtil.clearAllCaches();
		listener.activity.handler.sendEmptyMessage(1);
		super.run();
	}
}
