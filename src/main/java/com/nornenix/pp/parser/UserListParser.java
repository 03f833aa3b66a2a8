/*
 * Parses a user-list response into a ParserUserListInfo: a status, then either one UserInfo per
 * userlist entry or the server's errorcode and errortext.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserListInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListParser extends ResultParser {

	@Override
	public ParserResult parse(String str) {
		return parseUserList(str);
	}
	
	
	/**
	 * Typed entry point used by parse; returns null for null or empty input.
	 */
	public ParserUserListInfo parseUserList(String str){
		ParserUserListInfo ret=null;
		if(str==null||StringUtils.isEmpty(str))
			return ret;
		
		try {
			//初始化
			JSONArray jsonArray;
			JSONObject jsonObject;
			
			//流程开始
			jsonObject=new JSONObject(str);
			ret=new ParserUserListInfo();
			ret.setStatus(jsonObject.getInt("status"));
			if (jsonObject.getInt("status") == 1) {
				if(jsonObject.has("userlist")){
					jsonArray=jsonObject.getJSONArray("userlist");
					for(int i=0;i<jsonArray.length();i++){
						// jsonObject is reused for each element; the top-level object is not read
						// again once the loop starts.
						jsonObject=jsonArray.getJSONObject(i);
						UserInfo user=new UserInfo();
						// All seven fields are required per entry: a missing key throws
						// JSONException, which stops the loop and returns the result with only the
						// users added before it.
						user.setNid(jsonObject.getInt("nid"));
						user.setUid(jsonObject.getString("uid"));
						user.setHead(jsonObject.getString("head"));
						user.setNickName(jsonObject.getString("nickname"));
						user.setGender(jsonObject.getInt("gender"));
						user.setBirthtype(jsonObject.getInt("birthtype"));
						user.setBirthday(jsonObject.getInt("birthday"));
						ret.addUser(user);
					}
				} 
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
