/*
 * Reduces a server reply to a bare ParserResult carrying its status, plus the error code and text
 * when status is not 1.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusParser extends ResultParser {
	
	@Override
	public ParserResult parse(String data) {
		// Stays null for null or empty input or JSON that fails to parse, so callers must check
		// before reading the status.
		ParserResult ParserResult = null;
		
		try {
			if(data != null && !StringUtils.isEmpty(data)) {
				JSONObject jsonObject = new JSONObject(data);
				
				ParserResult = new ParserResult();
				
				ParserResult.setStatus(jsonObject.getInt("status"));
				if (jsonObject.getInt("status") == 1) {
					ParserResult.setStatus(1);
				} else {
					Logger.logError(TAG, "get Status from server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : " + "errorcode");
					ParserResult.setErrorcode(jsonObject.getInt("errorcode"));
					ParserResult.setErrortext(jsonObject.getString("errortext"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ParserResult;
	}
}
