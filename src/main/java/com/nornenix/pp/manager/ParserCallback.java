/*
 * Adapts an xUtils request callback to a StringCallback keyed by url. Failure, progress and
 * success each report that url, so one StringCallback can follow several transfers.
 */
package com.nornenix.pp.manager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.parser.FileUploadParser;

	class ParserCallback extends RequestCallBack{
		final ServerDataManager api;
		private final StringCallback callback;
		private final String url;
		
		ParserCallback(ServerDataManager api, StringCallback callback, String url){
			this.api = api;
			this.callback  = callback;
			this.url = url;
		}
		
		@Override
		public void onFailure(HttpException arg0, String arg1) {
			callback.onError(url, arg1);
		}
		
		@Override
		public void onLoading(long current, long total, boolean isUploading) {
			callback.onProgress(url, current, total, isUploading);
		}
		
		@Override
		public void onSuccess(ResponseInfo responseInfo) {
			// The raw response is cast to String and parsed as a file-upload result, which is
			// passed on unchecked.
			String rst = (String)responseInfo.result;
			FileUploadParser parser = new FileUploadParser();
			ParserResult result = parser.parse(rst);
			callback.onResult(url, result);
		}
	}
