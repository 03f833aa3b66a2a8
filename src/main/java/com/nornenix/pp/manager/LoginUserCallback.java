/*
 * Handles the server's login reply. It saves the returned user under the paipai preferences, makes
 * it the current user and reports success. It then starts the baby-list load with the same
 * LoginCallback, so the caller later gets a baby result through BabyListCallback.
 */
package com.nornenix.pp.manager;

import com.nornenix.util.PrefsUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserInfo;
import com.nornenix.pp.model.UserInfo;

class LoginUserCallback implements ResultCallback{
	final LoginManager owner;
	private final LoginCallback callback;

	LoginUserCallback(LoginManager owner, LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailure() {
		// Transport failures map to code 1000 with a message asking the user to retry on an
		// unstable network.
		callback.onError(1000, "当前网络环境不稳定，请稍后重试");
	}
	@Override
	public void onServerError(int errorCode, String errorText) {
		callback.onError(errorCode, errorText);
	}
	@Override
	public void onSuccess(ParserResult result) {
		try{	
			ParserUserInfo puser = (ParserUserInfo)result;
			if(puser != null && puser.getUser() != null) {
				PrefsUtil.putObject(owner.context, "paipai", "userinfo", puser.getUser());  
		        AppContext.setCurrentUser(puser.getUser());
				// onSuccess fires once the user is saved and set as current.
				callback.onSuccess();
		        UserInfo profileUser = puser.getUser();
		        LoginManager.loadBabies(owner.context, profileUser, this.callback);				    
			} else {
				callback.onError(puser.getErrorcode(), puser.getErrortext());
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
