/*
 * Parses a vaccine response into a ParserVaccineInfo. When status is 1 it copies bid, vacs and a
 * converted lasttime from the nested vacsinfo object; otherwise it records errorcode and
 * errortext.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserVaccineInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疫苗的解析器
 *
 */
public class VaccineParser extends ResultParser {

	@Override
	public ParserResult parse(String jsonStr) {
		ParserVaccineInfo ret=null;
		// Null or empty input returns null.
		if(StringUtils.isEmpty(jsonStr))
			return ret;
		
		try {
			JSONObject jsonObject;
			
			jsonObject=new JSONObject(jsonStr);
			ret=new ParserVaccineInfo();
			ret.setStatus(jsonObject.getInt("status"));
			if(jsonObject.getInt("status")==1){
				if(jsonObject.has("vacsinfo")){
					// jsonObject is replaced by the nested object, so the later field reads come
					// from vacsinfo, not the top level.
					jsonObject=jsonObject.getJSONObject("vacsinfo");
					if(jsonObject.has("bid"))
						ret.setBid(jsonObject.getString("bid"));
					// lasttime below is read as a string and scaled, e.g. "1500" becomes 1500000.
					if(jsonObject.has("vacs")){
						ret.setVacs(jsonObject.getString("vacs"));
					}
					// lasttime comes in seconds, stored in milliseconds
					if(jsonObject.has("lasttime"))
						ret.setLastTime(Long.valueOf(jsonObject.getString("lasttime"))*1000L);
				}
			}else{
				Logger.logError(TAG, "get Vaccine from server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : errorcode");
				ret.setErrorcode(jsonObject.getInt("errorcode"));
				ret.setErrortext(jsonObject.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
