/*
 * Parses an upload response into a ParserFileResult. On status 1 it copies resourceid,
 * resourcename and resourceurl; otherwise it copies errorcode and errortext. An empty body returns
 * null, and a missing key returns the partly filled result.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadParser extends ResultParser{

	@Override
	public ParserResult parse(String body) {
		ParserFileResult info = null;
		if(!StringUtils.isEmpty(body)){
			info = new ParserFileResult();
			JSONObject json = null;
			try {
				json = new JSONObject(body);
				info.setStatus(json.getInt("status"));
				if(json.getInt("status") == 1){
					// All three resource fields are required. If resourcename is absent,
					// resourceid stays set and resourceurl is never read.
					info.setResourceid(json.getString("resourceid"));
					info.setResourcename(json.getString("resourcename"));
					info.setResourceurl(json.getString("resourceurl"));
				}else{
					Logger.logError(TAG, "get file server failed, errorcode : "+json.getInt("errorcode")+" , errortext : "+json.getString("errorcode"));
					info.setErrorcode(json.getInt("errorcode"));
					info.setErrortext(json.getString("errortext"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return info;
	}

}
