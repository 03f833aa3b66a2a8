/*
 * Receives progress and the outcome of the fx.db download started by
 * StartActivity.downloadDatabase. The outcome is stored as the fx_done preference: 1 after a
 * failure, when the partial file is also deleted, and 0 after success. Progress goes out as a
 * whole percent to whatever ProgressCallback BackgroundTaskRunner holds at that moment.
 */
package com.nornenix.pp;

import android.content.SharedPreferences;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nornenix.util.Logger;
import com.nornenix.pp.manager.BackgroundTaskRunner;
import com.nornenix.pp.manager.ProgressCallback;

import java.io.File;

class SplashDownloadCallback extends RequestCallBack {
	final StartActivity activity;
    private final File downloadFile;

    SplashDownloadCallback(StartActivity activity, File outputFile) {
        super();

        this.activity = activity;
        downloadFile = outputFile;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        Logger.logInfo("save", "下载失败");
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("fx_done", 1);
        editor.commit();
        downloadFile.delete();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Multiplying before dividing keeps small fractions from vanishing in integer division:
        // 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 throws ArithmeticException.
        int percent = (int) ((current * 100) / total);

    	// Looked up again on every progress event and stored in the activity, so a callback
    	// registered after the download starts still receives later updates.
    	activity.downloadHelper = BackgroundTaskRunner.getInstance().getProgressCallback();
        if (activity.downloadHelper != null)
        {
        	activity.downloadHelper.onProgress(percent);
        }
    }

    @Override
    public void onSuccess(ResponseInfo arg0) {
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putInt("fx_done", 0);
        editor.commit();
    }
}
