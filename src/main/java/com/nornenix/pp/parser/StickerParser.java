/*
 * Turns a JSON sticker response into a ParserStickerInfo holding two lists, marks and stickers,
 * each built from the same shape of entry: a name plus a list of item URL strings. When the status
 * is 1, the raw response is also written to app preferences with a timestamp, unless the parser
 * was built with skipCache. Other status values carry the server's errorcode and errortext into
 * the result instead of lists.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.ParserStickerInfo;
import com.nornenix.pp.model.StickerInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerParser extends ResultParser {
	
	/**
	 * When true, a successful parse does not write the response or its time to preferences.
	 */
	private boolean skipCache;
	
	public StickerParser(boolean skipCache) {
		this.skipCache = skipCache;
	}

	@Override
	public ParserResult parse(String jsonStickers) {
		ParserStickerInfo ret = null;
		// Null or empty input returns null rather than an empty result, so callers must
		// null-check.
		if (StringUtils.isEmpty(jsonStickers)) {
			return ret;
		}

		try {
			JSONObject stickersJson = new JSONObject(jsonStickers);
			ret = new ParserStickerInfo();
			ret.setStatus(stickersJson.getInt("status"));
			if (stickersJson.getInt("status") == 1) {
				ret.setStatus(1);
				if(stickersJson.has("marks")){
					JSONArray marksJson=stickersJson.getJSONArray("marks");
					JSONObject markJson=null;
					for(int i=0;i<marksJson.length();i++){
						markJson=marksJson.getJSONObject(i);
						StickerInfo sticker=new StickerInfo();
						// Entries without a name are still added as empty StickerInfo objects, and
						// items is read only when name is present, so an unnamed entry's URLs are
						// dropped.
						if(markJson.has("name")){
							sticker.setName(markJson.getString("name"));
							if(markJson.has("items")){
								JSONArray itemsJson=markJson.getJSONArray("items");

								for(int k=0;k<itemsJson.length();k++){
									sticker.addItemUrl(itemsJson.getString(k));
								}
							}
						}
						ret.addMark(sticker);
					}
				}
				if(stickersJson.has("stickers")){
					JSONArray stickersJsonArray=stickersJson.getJSONArray("stickers");
					JSONObject stickerJson=null;
					for(int i=0;i<stickersJsonArray.length();i++){
						stickerJson=stickersJsonArray.getJSONObject(i);
						StickerInfo sticker=new StickerInfo();
						if(stickerJson.has("name")){
							sticker.setName(stickerJson.getString("name"));
							if(stickerJson.has("items")){
								JSONArray itemsJson=stickerJson.getJSONArray("items");


								for(int k=0;k<itemsJson.length();k++){
									sticker.addItemUrl(itemsJson.getString(k));
								}

							}
						}
						ret.addSticker(sticker);
					}
				}
				// The unparsed input string is cached, not the built lists, and the string is
				// committed before its time value in a separate commit.
				if(!skipCache){
					//保存sticker信息列表
					AppContext.getPreferences().edit().putString("stickers", jsonStickers).commit();
					//保存更新时间
					AppContext.getPreferences().edit().putLong("stickersTime", System.currentTimeMillis()).commit();
				}
				
			} else {
				Logger.logError(TAG, "get Sticker from server failed, errorcode : " + stickersJson.getInt("errorcode") + " , errortext : errorcode");
				ret.setErrorcode(stickersJson.getInt("errorcode"));
				ret.setErrortext(stickersJson.getString("errortext"));
			}
		} catch (Exception e) {
			// Any exception is swallowed here. The method then returns null if the top-level JSON
			// failed to parse, or otherwise the partly filled result, such as status only when
			// errorcode is missing.
			e.printStackTrace();
		}
		return ret;
	}

}
