/*
 * Copies avatar, small avatar, nickname and gender from the profile JSON into the LoginData and
 * sends a QQ login to the server with owner.requestCallback. The result therefore reaches the
 * LoginUserCallback that LoginManager set up. A reply without figureurl, or with a field that
 * fails to read, ends in onError with code 0.
 */
package com.nornenix.pp.manager;

import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements b{
    final LoginManager owner;
	private final LoginCallback callback;
	private final LoginData loginData;
	
	QqUserInfoListener(LoginManager owner, LoginCallback callback, LoginData data) {
		this.owner = owner;
		this.callback = callback;
		this.loginData = data;
	}

	@Override
	public void a(d error) {
		callback.onError(error.a, error.c);
	}

	@Override
	public void a(Object response) {
		JSONObject json =  (JSONObject)response;
		if(json.has("figureurl")){							  
		   try {
			   loginData.avatar = json.getString("figureurl");
			   loginData.avatarSmall = json.getString("figureurl_qq_2");
		       loginData.nickname = json.getString("nickname");
		       loginData.gender = json.getString("gender");		    					    
		    	
		  	   //1:男 0:女  		  	   
			   boolean gflag = loginData.gender.equals("男");
			   // Gender becomes a flag: 1 for "男", 0 for "女", and -1 for any other value.
			   int gerderFlag = gflag?1:(loginData.gender.equals("女")?0:-1);
			   
		       ServerDataManager.getInstance(owner.context).qqLogin(loginData.openId, loginData.nickname, loginData.avatarSmall, gerderFlag, owner.requestCallback);
		       // Returning skips the failure report below, which runs only when figureurl is
		       // absent or a field read threw.
		       return;
		   } catch (JSONException e) {		       
			   e.printStackTrace();
		   }			            
		}	
		callback.onError(0, "QQ登录失败2");
	}

	@Override
	public void b() {	
		callback.onError(0, "取消登陆");
	}
}
