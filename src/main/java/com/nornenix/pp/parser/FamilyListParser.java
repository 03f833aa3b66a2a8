/*
 * Parses the family list response into a ParserFamilyInfo and caches the raw body in shared
 * preferences on success. With status 1, each entry of familyarray becomes a FamilyInfo that holds
 * FamilyMemberInfo objects from family and BabyInfo objects from baby. Only families with at least
 * one baby reach the result. Any other status copies errorcode and errortext. A JSONException
 * stops parsing, returns the partly built result and skips the cache write.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.FamilyMemberInfo;
import com.nornenix.pp.model.ParserFamilyInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListParser extends ResultParser {

	@Override
	public ParserResult parse(String body) {
		ParserFamilyInfo info = null;
		if (!StringUtils.isEmpty(body)) {
			info = new ParserFamilyInfo();

			JSONObject json = null;
			try {
				json = new JSONObject(body);
				info.setStatus(json.getInt("status"));
				if (json.getInt("status") == 1) {

					if (json.has("familyarray")) {
						JSONArray familyArray = json.getJSONArray("familyarray");
						for (int i = 0; i < familyArray.length(); i++) {
							JSONObject familyObject = familyArray.getJSONObject(i);
							FamilyInfo familyInfo = new FamilyInfo();
							// fid and fname are required on every family. A missing one throws, so
							// this family and every later one are lost.
							familyInfo.setFid(familyObject.getString("fid"));
							familyInfo.setFname(familyObject.getString("fname"));

							if (familyObject.has("family")) {
								JSONArray memberArray = familyObject.getJSONArray("family");
								for (int k = 0; k < memberArray.length(); k++) {
									JSONObject memberObject = memberArray.getJSONObject(k);
									FamilyMemberInfo memberInfo = new FamilyMemberInfo();
									// Member fields are all read without has checks, unlike the
									// baby fields below. A member missing any of fid, uid, nid,
									// reltype, name, head or invitetype aborts the whole parse.
									memberInfo.setFid(memberObject.getString("fid"));
									memberInfo.setUid(memberObject.getString("uid"));
									memberInfo.setNid(memberObject.getInt("nid"));
									memberInfo.setReltype(memberObject.getInt("reltype"));
									memberInfo.setName(memberObject.getString("name"));
									memberInfo.setHead(memberObject.getString("head"));
									memberInfo.setInvitetype(memberObject.getInt("invitetype"));
									familyInfo.addFamilyMember(memberInfo);
								}
							}
							
							if (familyObject.has("baby")) {
								JSONArray babyArray = familyObject.getJSONArray("baby");
								for (int k = 0; k < babyArray.length(); k++) {
									JSONObject babyObject = babyArray.getJSONObject(k);
									BabyInfo babyInfo = new BabyInfo();
									if(babyObject.has("bid"))
										babyInfo.setBid(babyObject.getString("bid"));
									
									if(babyObject.has("nid"))
										babyInfo.setNid(babyObject.getInt("nid"));
									
									if(babyObject.has("fid"))
										babyInfo.setFid(babyObject.getString("fid"));
									
									if(babyObject.has("name"))
										babyInfo.setNickName(babyObject.getString("name"));
									
									if(babyObject.has("birthtype"))
										babyInfo.setBirthtype(babyObject.getInt("birthtype"));
									
									// birthday is stored as the int sent, with no scaling applied.
									if(babyObject.has("birthday"))
										babyInfo.setBirthday(babyObject.getInt("birthday"));
									
									if(babyObject.has("gender"))
										babyInfo.setGender(babyObject.getInt("gender"));
									
									if(babyObject.has("resid"))
										babyInfo.setResid(babyObject.getString("resid"));
									
									if(babyObject.has("head"))
										babyInfo.setHead(babyObject.getString("head"));
									
									if(babyObject.has("zodiac"))
										babyInfo.setZodiac(babyObject.getInt("zodiac"));
									
									if(babyObject.has("constellation"))
										babyInfo.setConstellation(babyObject.getInt("constellation"));
									
									if(babyObject.has("createuid"))
										babyInfo.setCreateuid(babyObject.getString("createuid"));
									
									if(babyObject.has("reltype"))
										babyInfo.setReltype(babyObject.getInt("reltype"));
									
									familyInfo.addBaby(babyInfo);
								}
							}
							
							// only families that have at least one baby are kept
							if(familyInfo.getBabyList() != null && familyInfo.getBabyList().size() > 0)
								info.addFamily(familyInfo);
						}

					}
					// Stores the whole body under a user-scoped family key, including families
					// dropped above for having no babies. commit writes synchronously. It runs
					// only when every family parsed without an exception, and also when
					// familyarray is absent, which leaves an empty list.
					AppContext.getPreferences().edit().putString(CacheKeys.prefixWithUserId("family"), body).commit();
				} else {
					Logger.logError(TAG, "get Family server failed, errorcode : " + json.getInt("errorcode") + " , errortext : " + json.getString("errorcode"));
					// Both error keys are required. A failure response missing errorcode throws
					// before either setter runs.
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
