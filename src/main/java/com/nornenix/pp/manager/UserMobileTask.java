/*
 * Changes the signed-in user's mobile number through a signed POST to the modifyuser endpoint in a
 * background run. It sends the session ids, uid and area, the current number as mob and the new
 * one as newmob. The outcome is reported to the ResultCallback.
 */
package com.nornenix.pp.manager;

import com.lidroid.xutils.http.RequestParams;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.parser.UserListParser;

import org.apache.http.message.BasicNameValuePair;

	//用户更换手机号
	class UserMobileTask implements Runnable{
		final ServerDataManager api;
		private final UserInfo user;
		private final String area;
		private final String newMobile;
		private final ResultCallback resultCallback;
		
		UserMobileTask(ServerDataManager api, UserInfo user, String areaName, String phoneNum, ResultCallback callback){
			this.api = api;
			this.user = user;
			this.area = areaName;
			this.newMobile = phoneNum;
			this.resultCallback = callback;
		}
		
		@Override
		public void run() {
			try {
				RequestParams params = ServerDataManager.buildCommonParams();
				
				BasicNameValuePair sidPair = new BasicNameValuePair("sid", user.getSid());
				BasicNameValuePair ssidPair = new BasicNameValuePair("ssid", user.getSsid());
				BasicNameValuePair areaPair = new BasicNameValuePair("area", area);
				BasicNameValuePair uidPair = new BasicNameValuePair("uid", user.getUid());
				BasicNameValuePair mobPair = new BasicNameValuePair("mob", user.getPhoneNum());
				BasicNameValuePair newmobPair = new BasicNameValuePair("newmob", newMobile);
			
				params.addBodyParameter(sidPair);
				params.addBodyParameter(ssidPair);
				params.addBodyParameter(areaPair);
				params.addBodyParameter(uidPair);
				params.addBodyParameter(mobPair);
				params.addBodyParameter(newmobPair);
				
				// Signed over all six fields plus whatever buildCommonParams added; sig is
				// appended last.
				String modifyParams = SignUtils.signParams("POST", "/v1/iuser/modifyuser", ServerDataManager.toParamMap(params));
				params.addBodyParameter("sig", modifyParams);
				
				UserListParser parser = new UserListParser();
				ParserResult result = null;
				result = ServerDataManager.httpManager.postSync(api.url("/v1/iuser/modifyuser"), params, parser);
				// A null result goes to onFailure, status 1 to onSuccess, and any other status to
				// onServerError with the server's code and text.
				if (result != null) {
					if (result.getStatus() == 1) {
						resultCallback.onSuccess(result);
					} else {
						resultCallback.onServerError(result.getErrorcode(), result.getErrortext());
					}
				} else {
					resultCallback.onFailure();
				}
			} catch (Exception e) {
				// Any exception while building, signing or sending also ends as onFailure, so the
				// callback hears back on that path as well.
				e.printStackTrace();
				resultCallback.onFailure();
			}
		}
	}
