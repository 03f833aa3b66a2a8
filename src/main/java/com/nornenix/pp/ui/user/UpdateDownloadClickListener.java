/*
 * Starts UpdateService to download the new package from activity.updateApp's URL when external
 * storage is mounted; otherwise it shows a toast. updateApp must already be set by
 * UpdateCheckThread.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;

import com.nornenix.config.FileStorage;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.AppInfoUtils;
import com.nornenix.pp.service.UpdateService;
import com.nornenix.util.ToastUtil;

import java.io.File;

class UpdateDownloadClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	UpdateDownloadClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AppInfoUtils.isExternalStorageMounted()) {
			// remove a previously downloaded package before downloading again
			String fileName = activity.updateApp.getAppUrl().substring(
					activity.updateApp.getAppUrl().lastIndexOf("/") + 1,
					activity.updateApp.getAppUrl().length());
			File file = new File(FileStorage.updateApkPath
					+ File.separatorChar + fileName);
			if (file.exists()) {
				file.delete();
			}
			Intent intent = new Intent(activity.context, UpdateService.class);
			intent.putExtra("url", activity.updateApp.getAppUrl());
			activity.context.startService(intent);
		} else {
			ToastUtil.showToast(activity.context,
					R.string.str_has_if_usable_sdcard);
		}
	}
}
