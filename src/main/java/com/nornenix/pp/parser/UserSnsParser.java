/*
 * Parses a user profile response into a ParserUserSnsInfo: an optional nested userinfo object
 * becomes a UserInfo, five top-level counters are copied, and each mediaarray element becomes a
 * MediaInfo. Every field is optional and read only when present. A status other than 1 instead
 * records errorcode and errortext.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserUserSnsInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSnsParser extends ResultParser {

	@Override
	public ParserResult parse(String str) {
		return parseUserSns(str);
	}
	
	
	/**
	 * Returns null for null or empty input; on JSONException returns whatever was filled before
	 * the failure.
	 */
	public ParserUserSnsInfo parseUserSns(String str){
		ParserUserSnsInfo ret=null;
		if(str==null||StringUtils.isEmpty(str))
			return ret;
		
		try {
			//初始化
			JSONObject jsonObject;
			
			//流程开始
			jsonObject=new JSONObject(str);
			ret=new ParserUserSnsInfo();
			ret.setStatus(jsonObject.getInt("status"));
			if (jsonObject.getInt("status") == 1) {
				// User fields sit inside the nested userinfo object, not at the top level as in
				// the single-user response parsed by UserParser.
				if(jsonObject.has("userinfo")){
					UserInfo user=new UserInfo();
					JSONObject userJson=jsonObject.getJSONObject("userinfo");
				
					if(userJson.has("nid"))
						user.setNid(userJson.getInt("nid"));
					if(userJson.has("uid"))
						user.setUid(userJson.getString("uid"));
					if(userJson.has("nickname"))
						user.setNickName(userJson.getString("nickname"));
					if(userJson.has("gender"))
						user.setGender(userJson.getInt("gender"));
					if(userJson.has("birthtype"))
						user.setBirthtype(userJson.getInt("birthtype"));
					if(userJson.has("birthday"))
						user.setBirthday(userJson.getInt("birthday"));
					if(userJson.has("head"))
						user.setHead(userJson.getString("head"));
					
					ret.setUserInfo(user);
				}
				
				// Counters are top-level integers; absent ones keep the result's default values.
				if(jsonObject.has("likednum")){
					ret.setLikednum(jsonObject.getInt("likednum"));
				}
				if(jsonObject.has("cmtednum")){
					ret.setCmtednum(jsonObject.getInt("cmtednum"));
				}
				if(jsonObject.has("follownum")){
					ret.setFollownum(jsonObject.getInt("follownum"));
				}
				if(jsonObject.has("fansnum")){
					ret.setFansnum(jsonObject.getInt("fansnum"));
				}
				if(jsonObject.has("isfollow")){
					ret.setIsfallow(jsonObject.getInt("isfollow"));
				}
				
				//获取多媒体列表
				if(jsonObject.has("mediaarray")){
					JSONArray jsonArray=jsonObject.getJSONArray("mediaarray");
					for(int i=0;i<jsonArray.length();i++){
						// jsonObject now points at each media element; the top-level object is not
						// needed after this loop.
						jsonObject=jsonArray.getJSONObject(i);
						MediaInfo media=new MediaInfo();
						if(jsonObject.has("tid"))
							media.setTid(jsonObject.getString("tid"));
						// posttime is read as a long, unlike the int fields above.
						if(jsonObject.has("posttime")){
							media.setPostTime(jsonObject.getLong("posttime"));
						}
						if(jsonObject.has("resid"))
							media.setResourceId(jsonObject.getString("resid"));
						if(jsonObject.has("resurl"))
							media.setResourceUrl(jsonObject.getString("resurl"));
						// reshash is the value stored as the media's MD5; a media entry missing
						// every key is still added, empty.
						if(jsonObject.has("reshash"))
							media.setMd5(jsonObject.getString("reshash"));
						
						ret.addMedia(media);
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
