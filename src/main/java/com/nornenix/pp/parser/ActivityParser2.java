/*
 * Turns a server JSON reply into a ParserRecordWeightHeightInfo holding height and weight records,
 * each tagged with the bid given at construction. parse reads the status, then either walks the
 * "records" array or treats the whole reply as one record, passing each object to parseRecord. On
 * status 1 it also stores the raw reply in app preferences. Any exception is swallowed, and the
 * result is returned as far as it was built, or null.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ParserRecordWeightHeightInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.RecordWeightHeightInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityParser2 extends ResultParser {
	/**
	 * Copied into every record parseRecord builds; the item JSON is never read for it.
	 */
	private String bid;	
	
	public ActivityParser2(String bid) {
		this.bid = bid;
	}

	/**
	 * Copies only the keys the item has, so absent keys keep the model's defaults. A present key
	 * whose value cannot be converted, e.g. "height":"tall", throws, and the catch returns null so
	 * the caller skips that one record.
	 */
	private RecordWeightHeightInfo parseRecord(JSONObject item) {
		RecordWeightHeightInfo rItem = null;
		try {
			rItem = new RecordWeightHeightInfo();
			rItem.setBid(this.bid);
			
			if (item.has("height")) {
				 rItem.setHeight((float)item.getDouble("height"));
			} 
					
			if (item.has("weight")) {
				 rItem.setWeight((float)item.getDouble("weight"));
			} 
				
			if (item.has("recordtime")) {
				 rItem.setRecordtime(item.getInt("recordtime"));
			} 
					
			if (item.has("rid")) {
				 rItem.setRid(item.getString("rid"));
			} 
		} catch (Exception e) {
			e.printStackTrace();
			rItem = null;
		}
		return rItem;
	}
	
	@Override
	public ParserResult parse(String data) {
		ParserRecordWeightHeightInfo parserRecordWeightHeightInfo = null;

		try {
			// Null or empty input skips all parsing, and null is returned.
			if(data != null && !StringUtils.isEmpty(data)) {
				JSONObject jsonObject = new JSONObject(data);
				
				parserRecordWeightHeightInfo = new ParserRecordWeightHeightInfo();
				
				parserRecordWeightHeightInfo.setStatus(jsonObject.getInt("status"));
				if (jsonObject.getInt("status") == 1) {
					parserRecordWeightHeightInfo.setStatus(1);
					if (jsonObject.has("records")) {
						JSONArray array = jsonObject.getJSONArray("records");
						
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							RecordWeightHeightInfo recordWeightHeightInfo = parseRecord(item);
							
							if (recordWeightHeightInfo != null) {
								parserRecordWeightHeightInfo.addRecord(recordWeightHeightInfo);
							}
						}
					} else {
						// Without a "records" array the top-level object is parsed itself, so a
						// reply like {"status":1,"height":80} yields one record.
						RecordWeightHeightInfo recordWeightHeightInfo = parseRecord(jsonObject);
						if (recordWeightHeightInfo != null) {
							parserRecordWeightHeightInfo.addRecord(recordWeightHeightInfo);
						}
					}
					//cache it under its own key, apart from ActivityParser's "activityList"
					AppContext.getPreferences().edit().putString("growthRecordList", data).commit();
				} else {
					// If "errorcode" is missing, the getInt in this log line throws before any
					// error field is set, and the result keeps only its status.
					Logger.logError(TAG, "get Activity from server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : " + "errorcode");
					parserRecordWeightHeightInfo.setErrorcode(jsonObject.getInt("errorcode"));
					parserRecordWeightHeightInfo.setErrortext(jsonObject.getString("errortext"));
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parserRecordWeightHeightInfo;
	}
}
