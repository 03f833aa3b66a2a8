/*
 * Collects the openid, access token and QQ profile fields gathered during one QQ login.
 */
package com.nornenix.pp.manager;

class LoginData {
	final LoginManager owner;
	
	public String openId;
	public String accessToken;
	public String nickname;
	public String avatar;
	public String avatarSmall;
	public String gender;
	
	LoginData(LoginManager owner){
		this.owner = owner;					
	}
}
