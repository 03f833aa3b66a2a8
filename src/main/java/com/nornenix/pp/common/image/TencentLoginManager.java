/*
 * Keeps one shared set of Tencent SDK objects. init must run before login or requestUserInfo,
 * which dereference the fields it sets and would otherwise throw NullPointerException.
 */
package com.nornenix.pp.common.image;

import android.app.Activity;

import com.tencent.connect.b.v;

public class TencentLoginManager {
	public com.tencent.tauth.Tencent  tencentAuth = null;
	public v userInfoApi = null;
	private Activity   activity;
	private static TencentLoginManager instance = null;
	public static TencentLoginManager getInstance(){

		if(null==instance){
			instance = new TencentLoginManager();
		}
		return instance;
	}
	
	
	
	public void init(Activity activity){
		this.activity = activity;
	// The SDK objects are created on the first init only; later calls just replace the activity
	// that requestUserInfo passes on.
	if (userInfoApi == null) {
		userInfoApi = v.a("YOUR_QQ_APP_ID", this.activity);
	}

	if (tencentAuth == null) {
		tencentAuth = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this.activity);
	}
	}

	
	public void login(Activity activity, com.tencent.tauth.b listener){

		// The login call with scope "all" runs only when userInfoApi.b() returns false; otherwise
		// this logs out, and the listener is not passed along.
		if (!userInfoApi.b()) {
			tencentAuth.login(activity, "all", listener);
		} else {
			tencentAuth.logout(activity);
		}

		
	}
	/**
	 * Returns false without requesting anything when tencentAuth.isSessionValid() is false; the listener then
	 * gets no callback.
	 */
	public boolean requestUserInfo(com.tencent.tauth.b listener){
		boolean isLogin = false;
		if (tencentAuth.isSessionValid()) {
			com.tencent.connect.a_2 info = new com.tencent.connect.a_2(activity,
					tencentAuth.getQQToken());
			info.a(listener);
			isLogin = true;
		}
		return isLogin;
	}
	
}
