/*
 * Turns a JSON activity-list response into a ParserActivityInfo. On status 1 it collects entries
 * from an "activities" array, or treats the top-level object as one entry when that key is absent.
 * It then stores the raw text in preferences under "activityList". Other statuses carry errorcode
 * and errortext. parseActivity fills each entry's plain, share and time fields independently.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.model.ParserActivityInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityParser extends ResultParser {

	/**
	 * Each key is read only when present. A value of the wrong type throws, the entry becomes
	 * null, and parse drops it.
	 */
	private ActivityInfo parseActivity(JSONObject obj) {
		ActivityInfo item = null;

		try {
			item = new ActivityInfo();
			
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
			if(obj.has("url")) {
				item.setUrl(obj.getString("url"));
			}
			if(obj.has("view")) {
				item.setView(obj.getInt("view"));
			}
			if(obj.has("ext")) {
				item.setExt(obj.getString("ext"));
			}
			if(obj.has("begintime")) {
				// begintime and endtime arrive in seconds and are kept in milliseconds, so 60
				// becomes 60000.
				item.setBegintime(obj.getLong("begintime")*1000);
			}
			if(obj.has("endtime")) {
				item.setEndtime(obj.getLong("endtime")*1000);
			}
			if(obj.has("sharelogo")) {
				item.setSharelogo(obj.getString("sharelogo"));
			}
			if(obj.has("sharetitle")) {
				item.setSharetitle(obj.getString("sharetitle"));
			}
			if(obj.has("sharebody")) {
				item.setSharebody(obj.getString("sharebody"));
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
		ParserActivityInfo act = null;
		// Null or empty data returns null, as does text the JSONObject constructor rejects.
		if (data != null && !StringUtils.isEmpty(data)) {
			try {
				JSONObject jsonobj = new JSONObject(data);
				act = new ParserActivityInfo();
				act.setStatus(jsonobj.getInt("status"));
				if (jsonobj.getInt("status") ==1) {
					act.setStatus(1);
					if(jsonobj.has("activities")) {
						JSONArray jsonArray = jsonobj.getJSONArray("activities");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj=jsonArray.getJSONObject(i);
							ActivityInfo item = parseActivity(obj);
							if(item != null) {
								act.addActivity(item);
							}
						}
					} else {
						// With no "activities" key, a response that holds one activity's fields at
						// top level still yields a one-item list.
						ActivityInfo item = parseActivity(jsonobj);
						if(item != null) {
							act.addActivity(item);
						}
					}
					// Only successful responses are cached.
					AppContext.getPreferences().edit().putString("activityList", data).commit();
				} else {
					// A missing errorcode or errortext throws. The catch then leaves act with only
					// its status set.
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
