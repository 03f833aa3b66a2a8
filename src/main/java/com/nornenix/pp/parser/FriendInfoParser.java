/*
 * Parses one friend's profile response into a ParserFriendInfo that holds a FriendInfo and that
 * friend's babies. On success it caches the raw body under a key joined from the uid given to the
 * constructor. The result is created only after the body parses as JSON, so an empty or malformed
 * body yields null. A later JSONException returns the partly filled result. Any status other than
 * 1 copies errorcode and errortext.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.ParserFriendInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoParser extends ResultParser{
	/**
	 * Used only to build the preferences cache key; parsing itself does not depend on it.
	 */
	private String uid;
	
	public FriendInfoParser(String uid){
		this.uid = uid;
	}
	
	@Override
	public ParserResult parse(String body) {
		ParserFriendInfo info = null;
		if(body == null || StringUtils.isEmpty(body))
			return info;

		JSONObject json = null;
		try {
			json = new JSONObject(body);
			info = new ParserFriendInfo();
			info.setStatus(json.getInt("status"));
			if(json.getInt("status") == 1){
				info.setStatus(1);
				
				FriendInfo friend = new FriendInfo();
				if(json.has("remark"))
					friend.setRemark(json.getString("remark"));
				
				if(json.has("nickname"))
					friend.setNickname(json.getString("nickname"));
				
				if(json.has("nid"))
					friend.setNid(json.getInt("nid"));
				
				if(json.has("head"))
					friend.setHead(json.getString("head"));
								
				// The friend is attached before the babies are read, so an exception in the baby
				// loop still leaves the friend on the result.
				info.setFriend(friend);
				if(json.has("babyinfo")){
					JSONArray babyArray = json.getJSONArray("babyinfo");
					for (int i = 0; i < babyArray.length(); i++) {
						JSONObject babyObject = babyArray.getJSONObject(i);
						BabyInfo babyInfo = new BabyInfo();

						if(babyObject.has("bid"))
							babyInfo.setBid(babyObject.getString("bid"));
						
						// Here the baby's name comes from nickname, while the family list reads it
						// from name.
						if(babyObject.has("nickname"))
							babyInfo.setNickName(babyObject.getString("nickname"));
						
						if(babyObject.has("gender"))
							babyInfo.setGender(babyObject.getInt("gender"));
						
						if(babyObject.has("birthtype"))
							babyInfo.setBirthtype(babyObject.getInt("birthtype"));
						
						if(babyObject.has("birthday"))
							babyInfo.setBirthday(babyObject.getInt("birthday"));
						
						if(babyObject.has("head"))
							babyInfo.setHead(babyObject.getString("head"));
						info.addBaby(babyInfo);
					}
				}
				// Reached only after every baby parsed. A failure response or a broken baby entry
				// never overwrites the cached body for this uid.
				AppContext.getPreferences().edit().putString(CacheKeys.joinKey(uid, "friendInfo"), body).commit();
			}else{
				Logger.logError(TAG, "get Friend from server failed, errorcode : "+json.getInt("errorcode")+" , errortext : errorcode");
				info.setErrorcode(json.getInt("errorcode"));
				// errortext is required on failure. Without it the result keeps status and
				// errorcode only.
				info.setErrortext(json.getString("errortext"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
}
