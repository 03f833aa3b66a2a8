/*
 * Measures the total cache size off the UI thread into SettingActivity.cacheSize, then sends
 * message 2 so SettingCacheHandler writes it to the label.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.util.FileUtil;

class CacheSizeThread extends Thread {
	final SettingActivity activity;

	CacheSizeThread(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {

		try{
			activity.cacheSize = FileUtil.getAllCacheSize();
		}catch (Exception e) {
			e.printStackTrace();
		}

		// Sent even when measuring threw, so the label then shows the previous cacheSize.
		activity.handler.sendEmptyMessage(2);
		super.run();
	}
}
