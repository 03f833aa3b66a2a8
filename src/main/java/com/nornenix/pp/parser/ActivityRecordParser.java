/*
 * Turns a JSON activity-record response into a ParserActivityRecordInfo. Each record in "recarray"
 * carries user, baby and like fields and an optional "mediaarray". Each media entry's type code
 * selects PhotoInfo, AudioInfo, VideoInfo or plain MediaInfo. Media entries may carry a nested
 * JSON "extra" string with audio length and file suffix. Error responses carry errorcode and
 * errortext instead.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.ActivityRecordInfo;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserActivityRecordInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityRecordParser extends ResultParser {

	@Override
	public ParserResult parse(String json) {

		ParserActivityRecordInfo result = null;
		if (!StringUtils.isEmpty(json)) {

			try {
				JSONObject jsonobj = new JSONObject(json);
				// The result object exists before the status is read, so a missing status still
				// returns an empty result rather than null.
				result = new ParserActivityRecordInfo();
	
				if (jsonobj.getInt("status") ==1) {
					// Status is set only on success, so an error result keeps whatever status
					// ParserActivityRecordInfo starts with.
					result.setStatus(jsonobj.getInt("status"));
					
					if(jsonobj.has("recarray")) {
						JSONArray jsonArray = jsonobj.getJSONArray("recarray");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj=jsonArray.getJSONObject(i);
							
							// Unlike the media extras, every one of these keys is required. One
							// missing key throws a JSONException that ends the whole parse, and
							// the result keeps only the records already added.
							ActivityRecordInfo item = new ActivityRecordInfo();
							item.setUid(obj.getString("uid"));
							item.setUname(obj.getString("uname"));
							item.setUhead(obj.getString("uhead"));
							item.setBid(obj.getString("bid"));
							item.setTid(obj.getString("tid"));
							item.setBname(obj.getString("bname"));
							item.setBirthtype(obj.getInt("birthtype"));
							item.setBirthday(obj.getInt("birthday"));
							item.setLikecount(obj.getInt("likecount"));
							// posttime is in seconds and is stored in milliseconds: 1500 becomes
							// 1500000.
							item.setPostTime(obj.getLong("posttime")*1000);
							item.setIslike(obj.getInt("islike"));
							
							if(obj.has("mediaarray")) {
								JSONArray jsonMediaArr = obj.getJSONArray("mediaarray");
								if(jsonMediaArr != null) {
									for (int j = 0; j < jsonMediaArr.length(); j++) {
										JSONObject medias = jsonMediaArr.getJSONObject(j);
										
										// rst: 1 = photo, 2 = audio, 3 = video
										MediaInfo mi = null;
										if (medias.getString("rst").equals("1")) {
                                            mi = new PhotoInfo();
                                        } else if (medias.getString("rst").equals("2")) {
                                            mi = new AudioInfo();
                                        } else if (medias.getString("rst").equals("3")) {
                                            mi = new VideoInfo();
                                        } else {
                                            mi = new MediaInfo();
                                        }
										
										
										if (medias.has("extra")) {
                                            // extra is JSON text nested inside a string, so it is
                                            // parsed a second time. An empty extra is skipped.
                                            String extra = medias.getString("extra");
                                            if (!StringUtils.isEmpty(extra)) {
                                                JSONObject extobj = new JSONObject(extra);
                                                // audioLength applies only to audio items (rst 2)
                                                // and is ignored for any other type.
                                                if (mi instanceof AudioInfo && extobj.has("audioLength")) {
                                                    ((AudioInfo) mi).setAudioLength(extobj.getInt("audioLength"));
                                                }
                                                // suffix is applied to every media type, not only
                                                // audio.
                                                if (extobj.has("suffix")) {
                                                    mi.setSuffix(extobj.getString("suffix"));
                                                }
                                            }
                                        }
										
										mi.setRid(medias.getString("rid"));
										mi.setResourceUrl(medias.getString("resurl"));
										mi.setMd5(medias.getString("reshash"));
										// Media time is kept as a string of milliseconds: a
										// posttime of 1500 gives "1500000".
										mi.setTime(String.valueOf(medias.getLong("posttime")*1000));
										item.addMedia(mi);
									}
								}
							}
							
							result.addItemInfo(item);
						}

					}

				} else {
					Logger.logError("ParserActivityRecordManager","get ActivityRecord server failed, errorcode : "
							+ jsonobj.getInt("errorcode") 
							+ " , errortext : " + jsonobj.getString("errorcode"));
					result.setErrorcode(jsonobj.getInt("errorcode"));
					result.setErrortext(jsonobj.getString("errortext"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
