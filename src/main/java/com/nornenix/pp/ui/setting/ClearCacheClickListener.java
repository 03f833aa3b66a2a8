/*
 * Shows the cache manager's progress indicator, then clears caches on a ClearCacheThread.
 * SettingCacheHandler dismisses the indicator when it gets message 1.
 */
package com.nornenix.pp.ui.setting;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ClearCacheClickListener(SettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.cacheManager.show(activity.context,"正在清除缓存...");
		new ClearCacheThread(this).start();

	}
}
