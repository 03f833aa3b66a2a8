/*
 * Turns a JSON response for a paged list of dynamics into a ParserDynamicInfo. For status 1, parse
 * reads the optional paging counters and turns each element of dynamicarray into a DynamicInfo.
 * Any other status copies errorcode and errortext instead. An empty body returns null. A
 * JSONException stops parsing and returns the result filled up to that point.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.DynamicInfo;
import com.nornenix.pp.model.ParserDynamicInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicListParser extends ResultParser{

	@Override
	public ParserResult parse(String body) {
		// Stays null when the body is empty, so callers must handle a null result as well as a
		// failed one.
		ParserDynamicInfo info = null;
		if(!StringUtils.isEmpty(body)){
			info = new ParserDynamicInfo();
			
			JSONObject json = null;
			try {
				json = new JSONObject(body);
				// status is required: a body that is not JSON or lacks status throws here, and the
				// caller gets a result with nothing set.
				info.setStatus(json.getInt("status"));
				if(json.getInt("status") == 1){
					
					if(json.has("totalcount"))
						info.setTotalCount(json.getInt("totalcount"));
					if(json.has("pagesize"))
						info.setPageSize(json.getInt("pagesize"));
					if(json.has("totalpage"))
						info.setTotalPage(json.getInt("totalpage"));
					if(json.has("pageindex"))
						info.setPageIndex(json.getInt("pageindex"));
					
					// Unlike the paging fields, dynamicarray is read without a has check. A
					// success response missing it throws, so the result keeps its paging values
					// but holds no items.
					JSONArray dynamicArray = json.getJSONArray("dynamicarray");
					
					for (int i = 0; i < dynamicArray.length(); i++) {
						JSONObject objectDynamic = dynamicArray.getJSONObject(i);
						DynamicInfo dynamicInfo = new DynamicInfo();
						// scope arrives as a string and goes through Integer.valueOf. A
						// non-numeric value raises NumberFormatException, which the JSONException
						// handler below does not catch.
						if(objectDynamic.has("scope"))
							dynamicInfo.setScope(Integer.valueOf(objectDynamic.getString("scope")));
						
						if(objectDynamic.has("tid"))
							dynamicInfo.setTid(objectDynamic.getString("tid"));
						
						if(objectDynamic.has("sbid"))
							dynamicInfo.setSbid(objectDynamic.getString("sbid"));
						
						if(objectDynamic.has("suid"))
							dynamicInfo.setSuid(objectDynamic.getString("suid"));
						
						if(objectDynamic.has("suname"))
							dynamicInfo.setSuname(objectDynamic.getString("suname"));
						
						if(objectDynamic.has("suhead"))
							dynamicInfo.setSuhead(objectDynamic.getString("suhead"));
						
						if(objectDynamic.has("content"))
							dynamicInfo.setContent(objectDynamic.getString("content"));
						
						// server sends seconds, stored as milliseconds
						if(objectDynamic.has("time"))
							dynamicInfo.setTime(objectDynamic.getLong("time")*1000);
						
						if(objectDynamic.has("resurl"))
							dynamicInfo.setResurl(objectDynamic.getString("resurl"));
						
						info.addDynamic(dynamicInfo);
					}
				}else{
					Logger.logError(TAG, "get Dynamic server failed, errorcode : "+json.getInt("errorcode")+" , errortext : "+json.getString("errorcode"));
					// errorcode and errortext are read without has checks. A failure response
					// missing either throws and leaves the result with only its status set.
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
