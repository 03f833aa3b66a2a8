/*
 * Request callback handed to the xUtils download that SoftUpdateDownloadThread starts; it keeps a
 * reference to that thread, and xUtils reports success or failure through its overrides.
 */
package com.nornenix.pp.ui.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 *
 * 软件下载回调
 */
class SoftUpdateDownloadCallback extends RequestCallBack{
	final SoftUpdateDownloadThread thread;

	SoftUpdateDownloadCallback(SoftUpdateDownloadThread thread){
		this.thread=thread;
	}
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
