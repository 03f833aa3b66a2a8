/*
 * Runs the QQ and account login paths and ends both at the same server-reply handler. loginWithQq
 * starts the Tencent login with a QqLoginListener, which calls authorize; authorize requests the
 * profile through a QqUserInfoListener, which posts it to the server with requestCallback. Account
 * logins post straight to userLogin. Each entry point first replaces requestCallback, so only the
 * latest caller's callback receives the server result.
 */
package com.nornenix.pp.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.tencent.tauth.b;
import com.nornenix.pp.common.image.TencentLoginManager;
import com.nornenix.pp.model.UserInfo;

public class LoginManager {
	private TencentLoginManager tencentAuth;
	Context context;
	
	ResultCallback requestCallback;

	private static LoginManager instance = null;
	/**
	 * The first caller's Context is cast to Activity for the Tencent init; later getInstance calls
	 * ignore their Context.
	 */
	private LoginManager(Context ctx){
		context = ctx;
        tencentAuth = TencentLoginManager.getInstance();
        tencentAuth.init((Activity)context);        
	}
	
	public static LoginManager getInstance(Context ctx){
		if(instance == null){
			instance = new LoginManager(ctx);
		}
		return instance;
	}
	
	private void initCallback(LoginCallback callback){
		requestCallback = new LoginUserCallback(this, callback);
	}
	
	public void loginWithQq(Activity activity, final LoginCallback callback){
		initCallback(callback);
		b loginListener = new QqLoginListener(this, callback);
		tencentAuth.login(activity, loginListener);
	}
	
	public void loginWithAccount(int accType, String uid, String area, String phoneNum, String ssid, String password, int autoLogin, String ip, LoginCallback callback){
		initCallback(callback);
		ServerDataManager.getInstance(context).userLogin(accType, uid, area, phoneNum, ssid, password, 1, Build.MODEL.trim(), requestCallback);		   
	}	
	
	void authorize(LoginData data, LoginCallback callback){
		b userInfoListener = new QqUserInfoListener(this, callback, data);
	   	boolean model = tencentAuth.requestUserInfo(userInfoListener);
    	// When the profile request cannot be issued, the caller is told at once with code 0.
    	if(!model){		    		
    		callback.onError(0, "QQ登录失败1");
    	}
	}
	
	/**
	 * Called by LoginUserCallback after a login succeeds; results go to a BabyListCallback that
	 * wraps the same LoginCallback.
	 */
	static void loadBabies(Context context, UserInfo profileUser, LoginCallback callback){
		ServerDataManager.getInstance(context).getBabyList(profileUser, "", new BabyListCallback(callback));
	}

	public void loginWithUserInfo(UserInfo user, LoginCallback callback) {
		initCallback(callback);
		// Arguments go in the order userLogin takes: area, phone, ssid, password.
		ServerDataManager.getInstance(context).userLogin(user.getAcctype(), user.getUid(), user.getArea(), user.getPhoneNum(), user.getSsid(),user.getPassword(), 1, Build.MODEL.trim(), requestCallback);
	}

}
