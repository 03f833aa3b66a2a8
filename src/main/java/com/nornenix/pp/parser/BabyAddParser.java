/*
 * Turns the response to adding a baby into a ParserBabyInfo. On status 1 it builds one BabyInfo
 * from the top-level fields, each read only when present, and adds it as the single entry. On any
 * other status it returns a ParserBabyInfo carrying errorcode and errortext. The result is null
 * when the input is null, empty or not valid JSON, or when status is missing.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyAddParser extends ResultParser {
	
	@Override
	public ParserResult parse(String data) {
		ParserBabyInfo baby = null;
		if (data != null && !StringUtils.isEmpty(data)) {
			try {
				JSONObject jsonobj = new JSONObject(data);
				// baby is created only after status is read, so a missing status leaves it null.
				if (jsonobj.getInt("status") ==1) {
					baby = new ParserBabyInfo();
					BabyInfo babyItem = new BabyInfo();
					baby.setStatus(1);
					
					// Each field is optional. A present field of the wrong type throws before
					// addBaby, which returns baby with status 1 but no entries.
					if(jsonobj.has("bid")) {
						babyItem.setBid(jsonobj.getString("bid"));
					}
					if(jsonobj.has("nid")) {
						babyItem.setNid(jsonobj.getInt("nid"));
					}
					if(jsonobj.has("fid")) {
						babyItem.setFid(jsonobj.getString("fid"));
					}
					if(jsonobj.has("nickname")) {
						babyItem.setNickName(jsonobj.getString("nickname"));
					}
					if(jsonobj.has("birthtype")) {
						babyItem.setBirthtype(jsonobj.getInt("birthtype"));
					}
					if(jsonobj.has("birthday")) {
						babyItem.setBirthday(jsonobj.getInt("birthday"));
					}
					if(jsonobj.has("gender")) {
						babyItem.setGender(jsonobj.getInt("gender"));
					}
					if(jsonobj.has("resid")) {
						babyItem.setResid(jsonobj.getString("resid"));
					}
					if(jsonobj.has("head")) {
						babyItem.setHead(jsonobj.getString("head"));
					}
					if(jsonobj.has("zodiac")) {
						babyItem.setZodiac(jsonobj.getInt("zodiac"));
					}
					if(jsonobj.has("constellation")) {
						babyItem.setConstellation(jsonobj.getInt("constellation"));
					}
					if(jsonobj.has("createuid")) {
						babyItem.setCreateuid(jsonobj.getString("createuid"));
					}
					if(jsonobj.has("reltype")) {
						babyItem.setReltype(jsonobj.getInt("reltype"));
					}
					
					baby.addBaby(babyItem);
				} else {
					// If errorcode or errortext is missing, the throw happens here, before a
					// result object exists, so null is returned.
					Logger.logError(TAG, "get BabyAdd from server failed, errorcode : "
							+ jsonobj.getInt("errorcode") + " , errortext : errorcode");
					baby = new ParserBabyInfo();
					baby.setErrorcode(jsonobj.getInt("errorcode"));
					baby.setErrortext(jsonobj.getString("errortext"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return baby;
	}
}
