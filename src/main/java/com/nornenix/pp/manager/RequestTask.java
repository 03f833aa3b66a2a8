/*
 * A Runnable that performs one POST request and hands its outcome to a ResultCallback. It first
 * checks connectivity, then sends the request synchronously with xUtils HttpUtils. The body is
 * read as a string and passed to the supplied ResultParser. The parsed status then decides which
 * callback method fires. Because sendSync blocks, run belongs on a background thread.
 */
package com.nornenix.pp.manager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.parser.ResultParser;
import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;

class RequestTask implements Runnable {
	final NetworkClient manager;
	private String url;
	private RequestParams params;
	private ResultParser parser;
	private ResultCallback callback;
	
	public RequestTask(NetworkClient manager, String url, RequestParams params, ResultParser parser, ResultCallback callback) {
		this.manager = manager;
		this.url = url;
		this.params = params;
		this.parser = parser;
		this.callback =  callback;
	}
	
	@Override
	public void run() {
		try {
			// network type 0 means there is no connection
			if(NetworkUtil.getNetworkType(AppContext.getInstance()) == 0) {
				callback.onFailure();
				return;
			}
			
			HttpUtils http = new HttpUtils();
			ResponseStream stream = http.sendSync(HttpMethod.POST, url, params);
			String result = stream.readString();
			Logger.logError("result", result);

			ParserResult parserResult = parser.parse(result);

			// A null parse result counts as a failure. Status 1 means success, and any other
			// status passes the server's error code and text on.
			if(parserResult != null) {
				if(parserResult.getStatus() == 1) {
					callback.onSuccess(parserResult);
				}else {
					callback.onServerError(parserResult.getErrorcode(), parserResult.getErrortext());
				}
			} else {
				callback.onFailure();
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			callback.onFailure();
		}
	}
}
