/*
 * Updates the settings screen on the UI thread: 0 dismisses the cache progress, 1 marks a finished
 * clear, and 2 formats cacheSize into the label.
 */
package com.nornenix.pp.ui.setting;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.ToastUtil;

class SettingCacheHandler extends Handler {
	final SettingActivity activity;

	SettingCacheHandler(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0 :

			activity.cacheManager.dismiss();
			break;
		case 1 :

			activity.cacheManager.dismiss();
			activity.cacheSize = 0;
			activity.cleanItem.setNextText("0M");
			ToastUtil.showToast(activity.context, "清除完成");
			break;
		case 2 :
			String s_i = String.valueOf(activity.cacheSize/1024/1024);
			// Two truncated decimal places, zero-padded by adding 100 and dropping the leading
			// digit. For 5767168 bytes: 5767168/1048576 = 5, remainder 524288*100/1048576 = 50,
			// and 150 gives "50", so the label reads "5.50M".
			String s_d = String.valueOf(activity.cacheSize%(1024*1024)*100/(1024*1024) + 100).substring(1);
			String cValue = s_i+"."+s_d+"M";
			activity.cleanItem.setNextText(cValue);
			break;
		}
	}
}
