/*
 * Parses a single-user response into a ParserUserInfo wrapping one UserInfo. Each field is copied
 * only when its key exists, so absent keys keep whatever default UserInfo has, and no field is
 * required on success.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends ResultParser {

	@Override
	public ParserResult parse(String str) {
		return parseUser(str);
	}
	
	
	/**
	 * Typed entry point behind parse; null or empty input returns null, and a JSONException
	 * returns the result built so far.
	 */
	public ParserUserInfo parseUser(String str){
		ParserUserInfo ret=null;
		if(str==null||StringUtils.isEmpty(str))
			return ret;
		
		try {
			//初始化
			JSONObject jsonObject;
			
			//流程开始
			jsonObject=new JSONObject(str);
			ret=new ParserUserInfo();
			ret.setStatus(jsonObject.getInt("status"));
			// Only a status of 1 produces a user; any other value takes the error branch, where a
			// missing errorcode or errortext throws and leaves a status-only result.
			if (jsonObject.getInt("status") == 1) {
				UserInfo user=new UserInfo();
				if(jsonObject.has("acctype")){
					user.setAcctype(jsonObject.getInt("acctype"));
				}
				if(jsonObject.has("nid")){
					user.setNid(jsonObject.getInt("nid"));
				}
				if(jsonObject.has("uid"))
					user.setUid(jsonObject.getString("uid"));
				if(jsonObject.has("ssid"))
					user.setSsid(jsonObject.getString("ssid"));
				if(jsonObject.has("nickname"))
					user.setNickName(jsonObject.getString("nickname"));
				if(jsonObject.has("gender"))
					user.setGender(jsonObject.getInt("gender"));
				if(jsonObject.has("birthtype"))
					user.setBirthtype(jsonObject.getInt("birthtype"));
				if(jsonObject.has("birthday"))
					user.setBirthday(jsonObject.getInt("birthday"));
				if(jsonObject.has("head"))
					user.setHead(jsonObject.getString("head"));
				if(jsonObject.has("fid")){
					user.setFid(jsonObject.getString("fid"));
				}
				if(jsonObject.has("sid")){
					user.setSid(jsonObject.getString("sid"));
				}
				
				// The response key mob holds the value stored as the phone number.
				if(jsonObject.has("mob")){
					user.setPhoneNum(jsonObject.getString("mob"));
				}

				if(jsonObject.has("area")){
					user.setArea(jsonObject.getString("area"));
				}
				// The user is attached even if none of the optional keys were present.
				ret.setUser(user);
				
			} else {
				Logger.logError(TAG, "get User from server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : errorcode");
				ret.setErrorcode(jsonObject.getInt("errorcode"));
				ret.setErrortext(jsonObject.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

}
