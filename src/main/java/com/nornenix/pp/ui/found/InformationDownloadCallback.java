/*
 * Completes the fx.db download started by InformationInitClickListener. Either outcome stores an
 * fx_done flag in the activity's preferences and dismisses the loading dialog. On failure (flag 1)
 * it shows a network toast and closes the screen; on success (flag 0) it shows the baby record.
 */
package com.nornenix.pp.ui.found;

import android.content.SharedPreferences;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nornenix.util.ToastUtil;

class InformationDownloadCallback extends RequestCallBack {

	/**
	 * This field holds the click listener, so the screen itself is reached through its activity
	 * field as activity.activity.
	 */
	final InformationInitClickListener activity;

	InformationDownloadCallback(InformationInitClickListener onclicklistener) {
		this.activity = onclicklistener;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {

		SharedPreferences.Editor editor = activity.activity.prefs.edit();
		editor.putInt("fx_done", 1);
		editor.commit();

		activity.activity.loadingDialog.dismiss();
		ToastUtil.showToast(activity.activity, "网络状况不佳，请稍后重试！");

		activity.activity.finish();
	}

	@Override
	public void onSuccess(ResponseInfo arg0) {

		SharedPreferences.Editor editor = activity.activity.prefs.edit();
		editor.putInt("fx_done", 0);
		editor.commit();

		activity.activity.loadingDialog.dismiss();
		activity.activity.showBabyRecord();
	}
}
