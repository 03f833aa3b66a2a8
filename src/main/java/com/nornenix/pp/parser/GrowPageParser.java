/*
 * Parses the detail response for one growth record into a ParserGrowPageInfo holding a single
 * GrowItemInfo. On status 1 it copies the record's baby, author, text, counters and post time. It
 * then builds typed media items from mediaarray, comments from cmtarray and likes from likearray
 * before adding the item. Any other status copies errorcode and errortext. An empty or malformed
 * body yields null. A JSONException after that returns the result without the item.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserGrowPageInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowPageParser extends ResultParser {

	private String babyId = null;

	public GrowPageParser(String babyId) {
		this.babyId = babyId;
	}

	@Override
	public ParserResult parse(String body) {
		ParserGrowPageInfo info = null;
		if (!StringUtils.isEmpty(body)) {
			try {
				JSONObject json = new JSONObject(body);
				info = new ParserGrowPageInfo();
				// Unlike the other parsers here, status is copied only inside this branch; the
				// failure branch sets only the error fields.
				if (json.getInt("status") == 1) {					
					info.setStatus(json.getInt("status"));

					GrowItemInfo growItemInfo = new GrowItemInfo();
					// fall back to the requested baby id when the response has none
					if (json.has("bid")) {
						growItemInfo.setBid(json.getString("bid"));
					} else {
						growItemInfo.setBid(babyId);
					}

					if (json.has("bname"))
						growItemInfo.setBname(json.getString("bname"));
					if (json.has("bhead"))
						growItemInfo.setBhead(json.getString("bhead"));

					// bbirthday and bbirthtype are kept as the ints sent, unlike post, which is
					// scaled.
					if (json.has("bbirthday"))
						growItemInfo.setBbirthday(json.getInt("bbirthday"));
					if (json.has("bbirthtype"))
						growItemInfo.setBbirthtype(json.getInt("bbirthtype"));
					if (json.has("rid"))
						growItemInfo.setRid(json.getString("rid"));
					if (json.has("uid"))
						growItemInfo.setUid(json.getString("uid"));
					if (json.has("uname"))
						growItemInfo.setUname(json.getString("uname"));
					if (json.has("uhead"))
						growItemInfo.setUhead(json.getString("uhead"));
					if (json.has("txt"))
						growItemInfo.setMessage(json.getString("txt"));
					if (json.has("view"))
						growItemInfo.setView(json.getInt("view"));

					if (json.has("like"))
						growItemInfo.setLike(json.getInt("like"));

					if (json.has("cmt"))
						growItemInfo.setCmt(json.getInt("cmt"));

					// post is in seconds and is scaled to milliseconds: for example, 1500 becomes
					// 1500000. The cast to long happens before the multiply, so large values do
					// not overflow int.
					if (json.has("post"))
						growItemInfo.setPostTime(json.getLong("post") * 1000);
					
					if (json.has("isfollow"))
						growItemInfo.setIsFollow(json.getInt("isfollow"));
					
					if (json.has("mediaarray")) {
						JSONArray mediaArray = json.getJSONArray("mediaarray");
						if (mediaArray != null) {
							for (int i = 0; i < mediaArray.length(); i++) {
								JSONObject mediaObject = mediaArray.getJSONObject(i);
								// rst is read without a has check on every media entry, so an
								// entry without it throws and the whole item is lost. Values other
								// than the three known ones fall back to a plain MediaInfo that
								// carries only the common fields.
								MediaInfo mediaInfo = null;
								// "rst" selects the media type: 1 photo, 2 audio, 3 video
								if (mediaObject.getString("rst").equals("1")) {
									mediaInfo = new PhotoInfo();
								} else if (mediaObject.getString("rst").equals("2")) {
									mediaInfo = new AudioInfo();
								} else if (mediaObject.getString("rst").equals("3")) {
									mediaInfo = new VideoInfo();
								} else {
									mediaInfo = new MediaInfo();
								}
								
								if (mediaObject.has("extra")) {
									// extra holds JSON text and is parsed a second time. An empty
									// string is skipped, but text that is not JSON throws and ends
									// parsing of the record.
									String extra = mediaObject.getString("extra");
									if(!StringUtils.isEmpty(extra)){
										JSONObject extraObject = new JSONObject(extra);
										// audioLength applies only to audio items and is
										// ignored for any other type.
										if(mediaInfo instanceof AudioInfo && extraObject.has("audioLength"))
											((AudioInfo)mediaInfo).setAudioLength(extraObject.getInt("audioLength"));
										
										if(extraObject.has("suffix")){
											mediaInfo.setSuffix(extraObject.getString("suffix"));
										}
									}
								}

								// The common fields below apply to every media type, including the
								// plain MediaInfo fallback.
								if (mediaObject.has("rid"))
									mediaInfo.setRid(mediaObject.getString("rid"));
								if (mediaObject.has("resid"))
									mediaInfo.setResourceId(mediaObject.getString("resid"));
								if (mediaObject.has("resurl"))
									mediaInfo.setResourceUrl(mediaObject.getString("resurl"));
								if (mediaObject.has("reshash"))
									mediaInfo.setMd5(mediaObject.getString("reshash"));
								
								if (mediaObject.has("country"))
									mediaInfo.setCountry(mediaObject.getString("country"));
								
								if (mediaObject.has("province"))
									mediaInfo.setProvince(mediaObject.getString("province"));
								
								if (mediaObject.has("city"))
									mediaInfo.setCity(mediaObject.getString("city"));
								
								// Coordinates are read with getDouble, so both integer and
								// fractional values are accepted.
								if (mediaObject.has("longitude"))
									mediaInfo.setLongitude(mediaObject.getDouble("longitude"));
							
								if (mediaObject.has("latitude"))
									mediaInfo.setLatitude(mediaObject.getDouble("latitude"));

								// createTime is the device's clock at parse time in HH:mm:ss, not
								// a value from the response. A new formatter is made for each
								// media entry, so no formatter is shared across calls.
								SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
								mediaInfo.setCreateTime(formatter.format(new Date()));
								growItemInfo.addMedia(mediaInfo);
							}
						}
					}

						// The comment and like arrays, and adding the item, are handled whether or
						// not mediaarray exists.
						if (json.has("cmtarray")) {

							JSONArray cmtArray = json.getJSONArray("cmtarray");
							if (cmtArray != null) {
								for (int i = 0; i < cmtArray.length(); i++) {
									JSONObject cmtObject = cmtArray.getJSONObject(i);
									// Each comment field is optional. atuid and atuname stay unset
									// when the comment answers no one.
									CommentInfo commentInfo = new CommentInfo();
									if (cmtObject.has("uid"))
										commentInfo.setUid(cmtObject.getString("uid"));
									if (cmtObject.has("uname"))
										commentInfo.setUname(cmtObject.getString("uname"));
									if (cmtObject.has("uhead"))
										commentInfo.setUhead(cmtObject.getString("uhead"));
									if (cmtObject.has("atuid"))
										commentInfo.setAtuid(cmtObject.getString("atuid"));
									if (cmtObject.has("atuname"))
										commentInfo.setAtuname(cmtObject.getString("atuname"));
									if (cmtObject.has("comment"))
										commentInfo.setComment(cmtObject.getString("comment"));
									// Comment times, like like times below, are seconds scaled by
									// 1000 in the same way as post.
									if (cmtObject.has("time"))
										commentInfo.setTime(cmtObject.getLong("time") * 1000);

									growItemInfo.addComment(commentInfo);
								}
							}
						}

						if (json.has("likearray")) {
							JSONArray likeArray = json.getJSONArray("likearray");
							if (likeArray != null) {
								for (int i = 0; i < likeArray.length(); i++) {
									JSONObject likeObject = likeArray.getJSONObject(i);
									// Likes reuse BaseUserInfo because they carry only the liker's
									// identity and a time.
									BaseUserInfo likeInfo = new BaseUserInfo();
									if (likeObject.has("uid"))
										likeInfo.setUid(likeObject.getString("uid"));
									if (likeObject.has("uname"))
										likeInfo.setUname(likeObject.getString("uname"));
									// uhead is optional in a like entry.
									if (likeObject.has("uhead") && !StringUtils.isEmpty(likeObject.getString("uhead")))
										likeInfo.setUhead(likeObject.getString("uhead"));
									if (likeObject.has("time"))
										likeInfo.setTime(likeObject.getLong("time") * 1000);

									growItemInfo.addLike(likeInfo);
								}
							}
						}

						// The item is added only here, after media, comments and likes have all
						// parsed. Any earlier exception leaves the result with no item.
						info.addItemInfo(growItemInfo);
				} else {
					Logger.logError("ParserGrowUpDetailManager", "get GrowUpDetail error, errorcode : " + json.getInt("errorcode") + " , errortext : " + json.getString("errorcode"));
					// errorcode and errortext are both required. A missing errorcode throws during
					// logging, before either setter runs.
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
