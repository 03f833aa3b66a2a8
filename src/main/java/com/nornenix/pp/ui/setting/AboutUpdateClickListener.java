/*
 * Starts the app update download after the user agrees to upgrade, but only when external storage
 * is mounted. It works out the download's file name from the update URL and removes any old file
 * of that name. It then hands the full URL to UpdateService; without storage it shows a toast
 * instead.
 */
package com.nornenix.pp.ui.setting;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.nornenix.config.FileStorage;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.AppInfoUtils;
import com.nornenix.pp.service.UpdateService;

import java.io.File;

class AboutUpdateClickListener implements View.OnClickListener {
	final SettingAboutActivity activity;

	AboutUpdateClickListener(SettingAboutActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(AppInfoUtils.isExternalStorageMounted()){
		// The name is whatever follows the last '/' of the URL, so '.../files/pp.apk' gives
		// 'pp.apk'; with no '/' lastIndexOf returns -1 and the whole URL is kept.
		String s = activity.updateApp.getAppUrl().substring(activity.updateApp.getAppUrl().lastIndexOf("/")+1, activity.updateApp.getAppUrl().length());

		File file = new File(Environment.getExternalStorageDirectory(), File.separatorChar+FileStorage.updateApkPath+File.separatorChar+s);
		if(file.exists()){
			file.delete();
		}

		// The service gets only the URL, under the extra key "url".
		Intent intent = new Intent(activity.context,UpdateService.class);
		intent.putExtra("url", activity.updateApp.getAppUrl());
		activity.context.startService(intent);
		}else
			ToastUtil.showToast(activity.context, R.string.str_has_if_usable_sdcard);
	}
}
