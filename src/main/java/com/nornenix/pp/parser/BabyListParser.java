/*
 * Parses a list of babies from JSON into a ParserBabyInfo and writes that list into the local baby
 * table for the current user. The update flag chooses between two table methods. When set, the
 * list goes to replaceBabies, or deleteBabies when no array is sent. When not set, it goes to
 * replaceFriendsBabies or deleteFriendsBabies. Error responses skip the database and carry
 * errorcode and errortext.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.ParserBabyInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyListParser extends ResultParser {
    /**
     * Fixed for the lifetime of the parser, so one parser always targets the same pair of table
     * methods.
     */
    private boolean update = false;

    public BabyListParser(boolean update) {
        this.update = update;
    }

    @Override
    public ParserResult parse(String data) {
        ParserBabyInfo baby = null;
        // Null or empty data, or text that is not a JSON object, returns null without touching the
        // database.
        if (data != null && !StringUtils.isEmpty(data)) {
            try {
                JSONObject jsonobj = new JSONObject(data);
                baby = new ParserBabyInfo();
                baby.setStatus(jsonobj.getInt("status"));
                if (jsonobj.getInt("status") == 1) {
                    if (jsonobj.has("babyarray")) {
                        JSONArray jsonArray = jsonobj.getJSONArray("babyarray");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            BabyInfo babyItem = new BabyInfo();

                            // Every key is optional. A present key of the wrong type throws out of
                            // the loop before the database call, so stored babies stay as they
                            // were.
                            if (obj.has("bid")) {
                                babyItem.setBid(obj.getString("bid"));
                            }
                            if (obj.has("nid")) {
                                babyItem.setNid(obj.getInt("nid"));
                            }
                            if (obj.has("fid")) {
                                babyItem.setFid(obj.getString("fid"));
                            }
                            if (obj.has("nickname")) {
                                babyItem.setNickName(obj.getString("nickname"));
                            }
                            if (obj.has("birthtype")) {
                                babyItem.setBirthtype(obj.getInt("birthtype"));
                            }
                            if (obj.has("birthday")) {
                                babyItem.setBirthday(obj.getInt("birthday"));
                            }
                            if (obj.has("gender")) {
                                babyItem.setGender(obj.getInt("gender"));
                            }
                            if (obj.has("resid")) {
                                babyItem.setResid(obj.getString("resid"));
                            }
                            if (obj.has("head")) {
                                babyItem.setHead(obj.getString("head"));
                            }
                            if (obj.has("zodiac")) {
                                babyItem.setZodiac(obj.getInt("zodiac"));
                            }
                            if (obj.has("constellation")) {
                                babyItem.setConstellation(obj.getInt("constellation"));
                            }
                            if (obj.has("createuid")) {
                                babyItem.setCreateuid(obj.getString("createuid"));
                            }
                            if (obj.has("reltype")) {
                                babyItem.setReltype(obj.getInt("reltype"));
                            }

                            baby.addBaby(babyItem);
                        }

                        // Runs only after the whole array parsed. An empty "babyarray" reaches
                        // here with an empty list, not the delete branch below.
                        if (update) {// 更新操作
                            // AppContext.currentUser must be set. If it is null, the exception is
                            // caught and the parsed list is returned without being stored.
                            AppContext.getDbHelper().getBabyDao().replaceBabies(AppContext.currentUser.getUid(),
                                    baby.getBabyList());
                        } else {
                            AppContext.getDbHelper().getBabyDao().replaceFriendsBabies(AppContext.currentUser.getUid(),
                                    baby.getBabyList());
                        }

                    } else {
                        // 没有Baby
                        if (update) {// 更新操作
                            AppContext.getDbHelper().getBabyDao().deleteBabies(AppContext.currentUser.getUid());
                        } else {// 下载操作
                            AppContext.getDbHelper().getBabyDao().deleteFriendsBabies(AppContext.currentUser.getUid());
                        }
                    }
                } else {
                    // A missing errorcode or errortext throws. The catch returns baby with only
                    // its status.
                    Logger.logError(TAG, "get BabyList from server failed, errorcode : "
                            + jsonobj.getInt("errorcode") + " , errortext : errorcode");
                    baby.setErrorcode(jsonobj.getInt("errorcode"));
                    baby.setErrortext(jsonobj.getString("errortext"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return baby;
    }
}
