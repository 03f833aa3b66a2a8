/*
 * Turns a comment-list response into a ParserCommentsInfo. It copies the status and, on status 1,
 * one CommentInfo per element of "cmtarray". Otherwise it records errorcode and errortext.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsParser extends ResultParser {

	@Override
	public ParserResult parse(String data) {
		// Created up front, so the method returns this object even when the JSON cannot be read.
		ParserCommentsInfo comments = new ParserCommentsInfo();
		try {
			JSONObject jsonobj = new JSONObject(data);
			comments.setStatus(jsonobj.getInt("status"));
			if (jsonobj.getInt("status") ==1) {
				
				// On success "cmtarray" and all seven comment keys are required. A missing one
				// throws a JSONException, which keeps the comments added so far.
				JSONArray jsonArray = jsonobj.getJSONArray("cmtarray");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj=jsonArray.getJSONObject(i);
					CommentInfo commentItem = new CommentInfo();
					
					commentItem.setUid(obj.getString("uid"));
					commentItem.setUname(obj.getString("uname"));
					commentItem.setUhead(obj.getString("uhead"));
					commentItem.setAtuid(obj.getString("atuid"));
					commentItem.setAtuname(obj.getString("atuname"));
					commentItem.setComment(obj.getString("comment"));
					// time arrives in seconds and is stored in milliseconds: 90 becomes 90000.
					commentItem.setTime(obj.getLong("time")*1000);
					
					comments.addComment(commentItem);
				}
				return comments;
			}else{
				Logger.logError(TAG,"get Comments server failed, errorcode : "
						+ jsonobj.getInt("errorcode") 
						+ " , errortext : " + jsonobj.getString("errorcode"));
				comments.setErrorcode(jsonobj.getInt("errorcode"));
				comments.setErrortext(jsonobj.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}
}
