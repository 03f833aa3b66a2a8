/*
 * Parses a paged invitation list reply into a ParserInviteInfo. It reads the status first, then on
 * 1 the four paging counts and one InviteInfo per "invitearray" entry, or otherwise the error code
 * and text. Every listed key is required: a missing one throws JSONException, which is caught, and
 * the partly filled result is returned.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.InviteInfo;
import com.nornenix.pp.model.ParserInviteInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteParser extends ResultParser {
	private String uid;
	private int flag;

	public InviteParser(String uid, int flag) {
		this.uid = uid;
		this.flag = flag;
	}
	
	@Override
	public ParserResult parse(String jsonData) {
		ParserInviteInfo invitesInfo = null;
		
		// Empty input returns null. Otherwise a result object exists even if the JSON then fails
		// to parse.
		if (StringUtils.isEmpty(jsonData)) {
			return invitesInfo;
		} else {
			invitesInfo = new ParserInviteInfo();
		}
		
		try {
			JSONObject json = new JSONObject(jsonData);
			// Stored before branching so that failed replies still report their status.
			invitesInfo.setStatus(json.getInt("status"));
			if (json.getInt("status") == 1) {
				invitesInfo.setTotalCount(json.getInt("totalcount"));
				invitesInfo.setPageSize(json.getInt("pagesize"));
				invitesInfo.setTotalPage(json.getInt("totalpage"));
				invitesInfo.setPageIndex(json.getInt("pageindex"));
				
				JSONArray jsonArray = json.getJSONArray("invitearray");
				// An entry that throws stops the loop, so the invites before it stay in the result
				// and the later ones are lost.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					InviteInfo info = new InviteInfo();
					
					info.setInviteid(jsonObj.getString("inviteid"));
					info.setFromuid(jsonObj.getString("fromuid"));
					info.setFromnickname(jsonObj.getString("fromnickname"));
					info.setFid(jsonObj.getString("fid"));
					info.setFromtype(jsonObj.getInt("fromtype"));
					info.setFromhead(jsonObj.getString("fromhead"));
					info.setTouid(jsonObj.getString("touid"));
					info.setTonickname(jsonObj.getString("tonickname"));
					info.setTotype(jsonObj.getInt("totype"));
					info.setValidmsg(jsonObj.getString("validmsg"));
					info.setIsaccept(jsonObj.getInt("isaccept"));
					// createtime comes in seconds and is kept in milliseconds, e.g. 1 becomes
					// 1000.
					info.setCreatetime(jsonObj.getLong("createtime") * 1000L);
					
					invitesInfo.addInvite(info);
				}
			} else {
				Logger.logError(TAG, "get Invite server failed, errorcode : " + json.getInt("errorcode") + " , errortext : " + json.getString("errorcode"));
				invitesInfo.setErrorcode(json.getInt("errorcode"));
				invitesInfo.setErrortext(json.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return invitesInfo;
	}
}
