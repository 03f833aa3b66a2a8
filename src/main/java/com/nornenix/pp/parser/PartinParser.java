/*
 * Reads a single "num" count from a server reply into a ParserPartinInfo, or the error code and
 * text when status is not 1. Null or empty input returns null.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserPartinInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONObject;

public class PartinParser extends ResultParser {
	
	@Override
	public ParserResult parse(String data) {
		ParserPartinInfo parserPartinInfo = null;

		// The broad catch swallows any exception, returning the result as far as it was filled, or
		// null if the JSON failed to parse.
		try {
			if(data != null && !StringUtils.isEmpty(data)) {
				JSONObject jsonObject = new JSONObject(data);
				
				parserPartinInfo = new ParserPartinInfo();
				
				parserPartinInfo.setStatus(jsonObject.getInt("status"));
				if (jsonObject.getInt("status") == 1) {
					parserPartinInfo.setStatus(1);
					// A missing "num" throws, and the result keeps status 1 with no count.
					parserPartinInfo.setNum(jsonObject.getInt("num"));
				} else {
					Logger.logError(TAG, "get Partin from server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : " + "errorcode");
					parserPartinInfo.setErrorcode(jsonObject.getInt("errorcode"));
					parserPartinInfo.setErrortext(jsonObject.getString("errortext"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return parserPartinInfo;
	}
}
