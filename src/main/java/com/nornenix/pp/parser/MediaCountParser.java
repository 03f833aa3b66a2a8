/*
 * Reads per-resource-type counts from a server reply into a ParserMediaCountInfo. On status 1 each
 * "mediaarray" entry gives a restype and a count; otherwise the error code and text are kept.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.MediaCountInfo;
import com.nornenix.pp.model.ParserMediaCountInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaCountParser extends ResultParser {
	
	@Override
	public ParserResult parse(String data) {
		// Stays null for null or empty input, for JSON that fails to parse, and for a reply
		// without "status".
		ParserMediaCountInfo parserMediaCountInfo = null;

		try {
			if(data != null && !StringUtils.isEmpty(data)) {
				JSONObject jsonObject = new JSONObject(data);
				
				if (jsonObject.getInt("status") == 1) {
					parserMediaCountInfo = new ParserMediaCountInfo();
					parserMediaCountInfo.setStatus(1);
					
					// A status-1 reply without "mediaarray" returns a result with status 1 and no
					// counts.
					if (jsonObject.has("mediaarray")) {
						JSONArray dataArray = jsonObject.getJSONArray("mediaarray");
						for (int i = 0; i < dataArray.length(); i++) {
							JSONObject item = dataArray.getJSONObject(i);
							MediaCountInfo info = new MediaCountInfo();
							
							// Both keys are required; a missing one throws, and the counts read so
							// far are kept.
							info.setRestype(item.getString("restype"));
							info.setCount(item.getInt("count"));
							
							parserMediaCountInfo.addMediaCount(info);
						}
					} 
				} else {
					// The error result is created after this log line, so a missing "errorcode"
					// throws first and null is returned.
					Logger.logError(TAG, "get MediaCount from server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : " + "errorcode");
					parserMediaCountInfo = new ParserMediaCountInfo();
					parserMediaCountInfo.setErrorcode(jsonObject.getInt("errorcode"));
					parserMediaCountInfo.setErrortext(jsonObject.getString("errortext"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return parserMediaCountInfo;
	}
}
