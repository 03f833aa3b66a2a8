/*
 * Turns a JSON activity-history response into a ParserActivityHistoryInfo. On status 1 it reads
 * either an "activities" array or, when that key is absent, the top-level object as a single
 * activity. It then caches the raw text in preferences. On any other status it copies errorcode
 * and errortext instead. Each entry goes through parseActivityHistory, which skips fields that are
 * absent.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ActivityHistoryInfo;
import com.nornenix.pp.model.ParserActivityHistoryInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityHistoryParser extends ResultParser {

	/**
	 * Every key is optional. A present key with the wrong type throws, the catch turns the whole
	 * entry into null, and the caller then skips it.
	 */
	private ActivityHistoryInfo parseActivityHistory(JSONObject obj) {
		ActivityHistoryInfo item = null;

		try {
			item = new ActivityHistoryInfo();
			
			if (obj.has("aid")) {
				item.setAid(obj.getString("aid"));
			}
			if (obj.has("atype")) {
				item.setAtype(obj.getInt("atype"));
			}
			if (obj.has("subject")) {
				item.setSubject(obj.getString("subject"));
			}
			if (obj.has("surl")) {
				item.setSurl(obj.getString("surl"));
			}
			if(obj.has("burl")) {
				item.setBurl(obj.getString("burl"));
			}
			if(obj.has("ext")) {
				item.setExt(obj.getString("ext"));
			}
			if(obj.has("begintime")) {
				// The server sends seconds, and they are stored as milliseconds: 1500 becomes
				// 1500000.
				item.setBegintime(obj.getLong("begintime")*1000);
			}
			if(obj.has("endtime")) {
				item.setEndtime(obj.getLong("endtime")*1000);
			}
			if(obj.has("partin")) {
				item.setPartin(obj.getInt("partin"));
			}

		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}
		return item;
	}

	@Override
	public ParserResult parse(String data) {
		ParserActivityHistoryInfo act = null;
		// Null or empty input returns null. Text that is not a JSON object also returns null,
		// because the constructor throws before act is created.
		if (data != null && !StringUtils.isEmpty(data)) {
			try {
				JSONObject jsonobj = new JSONObject(data);
				act = new ParserActivityHistoryInfo();
				act.setStatus(jsonobj.getInt("status"));

				if (jsonobj.getInt("status") ==1) {
					act.setStatus(1);
					
					if(jsonobj.has("activities")) {
						JSONArray jsonArray = jsonobj.getJSONArray("activities");
						for (int i = 0; i < jsonArray.length(); i++) {
							// A non-object element throws out of the loop. The items added so far
							// are kept, but the cache write is skipped.
							JSONObject obj=jsonArray.getJSONObject(i);
							ActivityHistoryInfo item = parseActivityHistory(obj);
							if(item != null) {
								act.addActivity(item);
							}
						}
					} else {
						ActivityHistoryInfo item = parseActivityHistory(jsonobj);
						if(item != null) {
							act.addActivity(item);
						}
					}
					// The raw response is cached under its own "activityHistoryList" key, apart
					// from the "activityList" key that ActivityParser writes to.
					AppContext.getPreferences().edit().putString("activityHistoryList", data).commit();

				} else {
					// If errorcode or errortext is missing, the get call throws. The result then
					// keeps only its status.
					Logger.logError(TAG, "get Activity from server failed, errorcode : "
							+ jsonobj.getInt("errorcode") + " , errortext : errorcode");
					act.setErrorcode(jsonobj.getInt("errorcode"));
					act.setErrortext(jsonobj.getString("errortext"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return act;
	}
}
