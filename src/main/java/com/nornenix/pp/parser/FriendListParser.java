/*
 * Parses a friend or follow list response into a ParserFriendListInfo of FriendInfo entries owned
 * by the current user. On status 1 it reads friends if present and otherwise follow. The friends
 * branch also replaces the stored friend rows for cacheKey through DaoManager. The follow branch
 * adds the follow flags and stores nothing. Any other status copies errorcode and errortext. A
 * JSONException returns whatever was parsed before it, and an empty body returns null.
 */
package com.nornenix.pp.parser;

import android.content.Context;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.ParserFriendListInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListParser extends ResultParser {
	private boolean cacheEnabled = true;
	/**
	 * Selects which stored friend rows replaceFriends overwrites. Two parsers given the same key
	 * write over each other's list.
	 */
	private String cacheKey;
	private Context context;

	public FriendListParser(Context context,String cacheKey,boolean cacheEnabled) {
		this.context = context;
		this.cacheKey = cacheKey;
		this.cacheEnabled = cacheEnabled;
	}
	
	@Override
	public ParserResult parse(String body) {
		ParserFriendListInfo info = null;
		if(!StringUtils.isEmpty(body)){		
			info = new ParserFriendListInfo();
			JSONObject json = null;
			try {
				json = new JSONObject(body);
				info.setStatus(json.getInt("status"));
				if (json.getInt("status") == 1) {
					// When a response carries both friends and follow, only friends is read.
					if (json.has("friends")) {
						JSONArray friendsArray = json.getJSONArray("friends");
						for (int i = 0; i < friendsArray.length(); i++) {
							JSONObject friendObject = friendsArray.getJSONObject(i);
							FriendInfo friendInfo = new FriendInfo();
							// Every entry takes the current user's uid as owner, so
							// AppContext.currentUser must be set before parse runs. If it is null,
							// the NullPointerException is not caught by the JSONException handler.
							friendInfo.setMuid(AppContext.currentUser.getUid());
							if(friendObject.has("uid"))
								friendInfo.setFuid(friendObject.getString("uid"));
							
							if (friendObject.has("nickname"))
								friendInfo.setNickname(friendObject.getString("nickname"));
							
							if (friendObject.has("head"))
								friendInfo.setHead(friendObject.getString("head"));
							
							if (friendObject.has("remark"))
								friendInfo.setRemark(friendObject.getString("remark"));
							
							// Entries are collected first and written to the database only after
							// the loop. An exception partway through leaves the stored friends
							// unchanged.
							info.addFriend(friendInfo);
						}
						// friend lists are cached locally, follow lists are not
						DaoManager.getInstance(context).getFriendDao().replaceFriends(cacheKey, info.getFriendList());
					} else if(json.has("follow")){
						JSONArray friendsArray = json.getJSONArray("follow");
						for (int i = 0; i < friendsArray.length(); i++) {
							JSONObject friendObject = friendsArray.getJSONObject(i);
							FriendInfo friendInfo = new FriendInfo();
							friendInfo.setMuid(AppContext.currentUser.getUid());
							if(friendObject.has("uid"))
								friendInfo.setFuid(friendObject.getString("uid"));
							
							if (friendObject.has("nickname"))
								friendInfo.setNickname(friendObject.getString("nickname"));
							
							if (friendObject.has("head"))
								friendInfo.setHead(friendObject.getString("head"));
							
							if (friendObject.has("remark"))
								friendInfo.setRemark(friendObject.getString("remark"));
							
							// isfollow and myisfollow are read only for follow lists; entries from
							// friends never have them set.
							if (friendObject.has("isfollow"))
								friendInfo.setIsfollow(friendObject.getInt("isfollow"));
							
							if (friendObject.has("myisfollow"))
								friendInfo.setMyisfollow(friendObject.getInt("myisfollow"));
							
							info.addFriend(friendInfo);
						}
					}
				} else {
					Logger.logError(TAG, "get FriendList server failed, errorcode : " + json.getInt("errorcode") + " , errortext : " + json.getString("errorcode"));
					info.setErrorcode(json.getInt("errorcode"));
					// errortext is required on failure. Without it the result keeps status and
					// errorcode only.
					info.setErrortext(json.getString("errortext"));
				}
 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return info;
	}
}
