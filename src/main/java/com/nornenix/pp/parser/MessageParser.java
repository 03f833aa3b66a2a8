/*
 * Parses a message list reply into a ParserMessageInfo and remembers the first message's creation
 * time in per-user preferences. On status 1 each "msgarray" entry becomes a MessageInfo; otherwise
 * the error code and text are stored.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.MessageInfo;
import com.nornenix.pp.model.ParserMessageInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser extends ResultParser {
	
	@Override
	public ParserResult parse(String jsonData) {
		ParserMessageInfo messagesInfo = null;
		
		// Empty input returns null. Otherwise a result object exists even if parsing then fails.
		if (StringUtils.isEmpty(jsonData)) {
			return messagesInfo;
		} else {
			messagesInfo = new ParserMessageInfo();
		}
		
		try {
			JSONObject json = new JSONObject(jsonData);
			messagesInfo.setStatus(json.getInt("status"));
			if (json.getInt("status") == 1) {
				JSONArray jsonArray = json.getJSONArray("msgarray");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					MessageInfo info = new MessageInfo();
					
					// All five keys are required; a missing one throws, and the messages before it
					// are kept.
					info.setMid(jsonObj.getString("mid"));
					info.setmType(jsonObj.getInt("mtype"));
					info.setsType(jsonObj.getInt("stype"));
					info.setmBody(jsonObj.getString("mbody"));
					// Seconds converted to milliseconds for the model.
					info.setCreateTime(jsonObj.getLong("createtime") * 1000L);
					
					messagesInfo.addMessage(info);
					
					// Only the first entry's createtime is saved, in seconds as received, under a
					// key made user-specific by prefixWithUserId. An empty array leaves the stored
					// value unchanged.
					if (i == 0) {
						AppContext.getPreferences().edit().putLong(CacheKeys.prefixWithUserId("lastTime_getSimpleMessage"), jsonObj.getLong("createtime")).commit();
					}
				}
			} else {
				Logger.logError(TAG, "get Message server failed, errorcode : " + json.getInt("errorcode") + " , errortext : " + json.getString("errorcode"));
				messagesInfo.setErrorcode(json.getInt("errorcode"));
				messagesInfo.setErrortext(json.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return messagesInfo;
	}
}
