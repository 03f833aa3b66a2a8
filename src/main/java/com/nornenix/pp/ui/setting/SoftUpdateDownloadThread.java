/*
 * Background thread that starts an xUtils HTTP download of an APK into the activity's external
 * cache directory, passing a SoftUpdateDownloadCallback bound to this thread to receive the
 * outcome.
 */
package com.nornenix.pp.ui.setting;

import java.io.File;

import com.lidroid.xutils.HttpUtils;

/**
 * 软件版本下载
 */
class SoftUpdateDownloadThread extends Thread{
	final SettingSoftUpdateActivity activity;

	SoftUpdateDownloadThread(SettingSoftUpdateActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		HttpUtils http = new HttpUtils();
		String target = new File(activity.getExternalCacheDir(), "com.nornenix.lifecalendar.apk").getAbsolutePath();
		http.download("http://bcs.apk.r1.91.com/data/upload/apkres/2015/3_10/15/com.nornenix.lifecalendar_035719253.apk", target, new SoftUpdateDownloadCallback(this));

	}
}
