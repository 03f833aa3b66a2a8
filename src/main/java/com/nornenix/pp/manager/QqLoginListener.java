/*
 * The Object overload reads openid and access_token from the JSON reply into a new LoginData and
 * passes it to owner.authorize. The d overload and b() report to the LoginCallback's onError
 * instead.
 */
package com.nornenix.pp.manager;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements b {
	final LoginManager owner;
	private final LoginCallback callback;
	
	QqLoginListener(LoginManager owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void a(d error) {
		callback.onError(error.a, error.c);
	}

	@Override
	public void a(Object response) {
		JSONObject json = (JSONObject)response;
		if(json != null){
		   LoginData data = new LoginData(owner);
		   try {
		        data.openId = json.getString("openid");
		        data.accessToken = json.getString("access_token");		                             
		   } catch (JSONException e) {
			   e.printStackTrace();
		   }					
		   // 授权
		   owner.authorize(data, callback);
		}			
	}

	@Override
	public void b() {
		callback.onError(0, "取消登录");
	}
}
