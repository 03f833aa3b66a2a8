/*
 * Parses a paged list of users who liked something into a ParserBaseUsersInfo. On status 1 it
 * reads the paging counts and one BaseUserInfo per "likearray" entry, and otherwise the error code
 * and text. A JSONException stops parsing and returns the partly filled result.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeParser extends ResultParser {
	
	@Override
	public ParserResult parse(String jsonData) {
		// Created up front, so the result is never null. With no empty-input check, an empty
		// string fails in the JSONObject constructor and the caught exception leaves only
		// defaults.
		ParserBaseUsersInfo usersInfo = new ParserBaseUsersInfo();
		
		try {
			JSONObject json = new JSONObject(jsonData);
			usersInfo.setStatus(json.getInt("status"));
			if (json.getInt("status") == 1) {
				usersInfo.setTotalCount(json.getInt("totalcount"));
				usersInfo.setPageSize(json.getInt("pagesize"));
				usersInfo.setTotalPage(json.getInt("totalpage"));
				usersInfo.setPageIndex(json.getInt("pageindex"));
				
				JSONArray jsonArray = json.getJSONArray("likearray");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					BaseUserInfo info = new BaseUserInfo();
					
					// uid, uname and time are required on every entry; uhead is optional.
					info.setUid(jsonObj.getString("uid"));
					info.setUname(jsonObj.getString("uname"));
					// A missing or empty uhead is skipped, leaving the model's default head value in place.
					if(jsonObj.has("uhead") && !StringUtils.isEmpty(jsonObj.getString("uhead"))) {
						info.setUhead(jsonObj.getString("uhead"));
					}
					// Seconds converted to milliseconds, e.g. 60 becomes 60000.
					info.setTime(jsonObj.getLong("time") * 1000L);
					
					usersInfo.addLike(info);
				}
			} else {
				Logger.logError(TAG, "get Likes server failed, errorcode : " + json.getInt("errorcode") + " , errortext : " + json.getString("errorcode"));
				usersInfo.setErrorcode(json.getInt("errorcode"));
				usersInfo.setErrortext(json.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return usersInfo;
	}
}
