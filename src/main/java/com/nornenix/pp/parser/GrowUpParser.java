/*
 * Builds a ParserGrowPageInfo page of timeline items from a server JSON reply, each item carrying
 * its media, comments and likes. On status 1 parse walks "recarray" and copies the keys each entry
 * has into a GrowItemInfo. For every media entry it picks a PhotoInfo, AudioInfo, VideoInfo or
 * plain MediaInfo from its "rst" code, then it appends comments and likes. When saveLocal is set,
 * the raw reply is handed to the record DAO with the first and last items' post times. A
 * JSONException anywhere stops parsing and returns the partly filled page.
 */
package com.nornenix.pp.parser;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.BaseUserInfo;
import com.nornenix.pp.model.CommentInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.LocalDataFileInfo;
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

public class GrowUpParser extends ResultParser {
	/**
	 * Stored on the local save entry only; each item takes its own bid from the JSON.
	 */
	private String bid;
	/**
	 * Only when true does parse write the reply to the local record store.
	 */
	private boolean saveLocal = false;

	public GrowUpParser(String bid, boolean saveLocal) {
		this.bid = bid;
		this.saveLocal = saveLocal;
	}
	
	@Override
	public ParserResult parse(String jsonData) {
		ParserGrowPageInfo growPageinfo = null;
		
		// Empty input returns null rather than an empty page.
		if (StringUtils.isEmpty(jsonData)) {
			return growPageinfo;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			
			// Created before the status check so that the error branch has an object to fill.
			growPageinfo = new ParserGrowPageInfo();
			// Status is set only on this path; on failure the page keeps whatever status the model
			// starts with.
			if (jsonObject.getInt("status") == 1) {
				growPageinfo.setStatus(jsonObject.getInt("status"));
				// A status-1 reply without "recarray" yields an empty page and skips the local
				// save.
				if (jsonObject.has("recarray")) {
					JSONArray dataArray = jsonObject.getJSONArray("recarray");
					for (int i = 0; i < dataArray.length(); i++) {
						JSONObject item = dataArray.getJSONObject(i);
						
						// One GrowItemInfo per array entry. A wrong-typed value throws
						// JSONException, which ends the whole parse, not just this item.
						GrowItemInfo growItemInfo = new GrowItemInfo();
						
						if (item.has("bid")) {
							growItemInfo.setBid(item.getString("bid"));
						}
						if (item.has("rid")) {
							growItemInfo.setRid(item.getString("rid"));
						}
						if (item.has("uid")) {
							growItemInfo.setUid(item.getString("uid"));
						}
						if (item.has("uname")) {
							growItemInfo.setUname(item.getString("uname"));
						}
						if (item.has("uhead")) {
							growItemInfo.setUhead(item.getString("uhead"));
						}
						if (item.has("bname")) {
							growItemInfo.setBname(item.getString("bname"));
						}
						if (item.has("birthday")) {
							growItemInfo.setBbirthday(item.getInt("birthday"));
						}
						if (item.has("bhead")) {
							growItemInfo.setBhead(item.getString("bhead"));
						}
						if (item.has("bbirthtype")) {
							growItemInfo.setBbirthtype(item.getInt("bbirthtype"));
						}
						if (item.has("txt")) {
							growItemInfo.setMessage(item.getString("txt"));
						}
						if (item.has("view")) {
							growItemInfo.setView(item.getInt("view"));
						}
						if (item.has("like")) {
							growItemInfo.setLike(item.getInt("like"));
						}
						if (item.has("cmt")) {
							growItemInfo.setCmt(item.getInt("cmt"));
						}
						if (item.has("post")) {
							// The server sends seconds; multiplying by 1000 gives milliseconds,
							// e.g. 1500 becomes 1500000.
							growItemInfo.setPostTime(item.getLong("post") * 1000L);
						}
						if (item.has("isfollow")) {
							growItemInfo.setIsFollow(item.getInt("isfollow"));
						}
						
						if (item.has("mediaarray")) {
							JSONArray mediaArray = item.getJSONArray("mediaarray");
							if (mediaArray != null) {
								for(int j = 0; j < mediaArray.length(); j ++) {
									JSONObject media = mediaArray.getJSONObject(j);
									MediaInfo mediaInfo = null;
									// Every media entry must have "rst", or getString throws and
									// parsing stops. "1", "2" and "3" select photo, audio and
									// video; any other value gives a plain MediaInfo.
									if(media.getString("rst").equals("1") ) {
										mediaInfo = new PhotoInfo();
									} else if(media.getString("rst").equals("2") ) {
										mediaInfo = new AudioInfo();
									} else if(media.getString("rst").equals("3") ) {
										mediaInfo = new VideoInfo();
									}else{
										mediaInfo = new MediaInfo();
									}
									
									// "extra" holds JSON text that is parsed a second time. An
									// empty string is skipped, while malformed text throws
									// JSONException and ends the parse.
									if(media.has("extra")) {
										String extra = media.getString("extra");
										if(!StringUtils.isEmpty(extra)) {
											JSONObject extraj = new JSONObject(extra);
											// audioLength applies only to audio entries and is
											// ignored for any other type.
											if(mediaInfo instanceof AudioInfo && extraj.has("audioLength")) {
												((AudioInfo) mediaInfo).setAudioLength(extraj.getInt("audioLength"));
											}
											// Unlike audioLength, suffix is set on every media
											// type.
											if(extraj.has("suffix")) {
												mediaInfo.setSuffix(extraj.getString("suffix"));
											}
										}
									}
									
									if(media.has("rid")) {
										mediaInfo.setRid(media.getString("rid"));
									}
									if(media.has("resid")) {
										mediaInfo.setResourceId(media.getString("resid"));
									}
									if(media.has("resurl")) {
										mediaInfo.setResourceUrl(media.getString("resurl"));
									}
									if(media.has("reshash")) {
										mediaInfo.setMd5(media.getString("reshash"));
									}
									if(media.has("country")) {
										mediaInfo.setCountry(media.getString("country"));
									}
									if(media.has("province")) {
										mediaInfo.setProvince(media.getString("province"));
									}
									if(media.has("city")) {
										mediaInfo.setCity(media.getString("city"));
									}
									if(media.has("longitude")) {
										mediaInfo.setLongitude(media.getDouble("longitude"));
									}
									if(media.has("latitude")) {
										mediaInfo.setLatitude(media.getDouble("latitude"));
									}
									
									// stamp the media with the current time of day
									mediaInfo.setCreateTime(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
									
									// Media are kept in the order of "mediaarray".
									growItemInfo.addMedia(mediaInfo);
								}
							}
						}
							
							// Comments and likes are read whether or not the item has
							// "mediaarray".
							if (item.has("cmtarray")) {
								JSONArray cmtArray = item.getJSONArray("cmtarray");
								if (cmtArray != null) {
									for(int k = 0; k < cmtArray.length(); k ++) {
										JSONObject commentObj = cmtArray.getJSONObject(k);
										// Each comment copies only the fields present, and its
										// "time" is converted from seconds to milliseconds like
										// the post time.
										CommentInfo cmtInfo = new CommentInfo();
										if(commentObj.has("uid")) {
											cmtInfo.setUid(commentObj.getString("uid"));
										}
										if(commentObj.has("uname")) {
											cmtInfo.setUname(commentObj.getString("uname"));
										}
										if(commentObj.has("uhead")) {
											cmtInfo.setUhead(commentObj.getString("uhead"));
										}
										if(commentObj.has("atuid")) {
											cmtInfo.setAtuid(commentObj.getString("atuid"));
										}
										if(commentObj.has("atuname")) {
											cmtInfo.setAtuname(commentObj.getString("atuname"));
										}
										if(commentObj.has("comment")) {
											cmtInfo.setComment(commentObj.getString("comment"));
										}
										if(commentObj.has("time")) {
											cmtInfo.setTime(commentObj.getLong("time") * 1000L);
										}
										
										growItemInfo.addComment(cmtInfo);
									}
								}
							}
							
							if (item.has("likearray")) {
								JSONArray likeArray = item.getJSONArray("likearray");
								if (likeArray != null) {
									for(int k = 0; k < likeArray.length(); k ++) {
										// Each like becomes a BaseUserInfo. An empty "uhead" is
										// not copied, so the model's default head stays.
										JSONObject commentObj = likeArray.getJSONObject(k);
										BaseUserInfo userInfo = new BaseUserInfo();
										if(commentObj.has("uid")) {
											userInfo.setUid(commentObj.getString("uid"));
										}
										if(commentObj.has("uname")) {
											userInfo.setUname(commentObj.getString("uname"));
										}
										if(commentObj.has("uhead")) {
											if(!StringUtils.isEmpty(commentObj.getString("uhead"))) {
												userInfo.setUhead(commentObj.getString("uhead"));
											}
										}
										if(commentObj.has("time")) {
											// getLong makes this product a long, so the int
											// literal 1000 cannot overflow here.
											userInfo.setTime(commentObj.getLong("time") * 1000);
										}
										
										growItemInfo.addLike(userInfo);
									}
								}
							}
							
							// Every item is added to the page.
							growPageinfo.addItemInfo(growItemInfo);
					}
					
					// The save has its own try, so a storage failure is only printed and the
					// parsed page is still returned.
					if(this.saveLocal) {
						try {
							// Only pages with at least one item are saved.
							if(growPageinfo.getItemInfoList() != null && growPageinfo.getItemInfoList().size() > 0) {
								int size = growPageinfo.getItemInfoList().size();
								
								LocalDataFileInfo lInfo = new LocalDataFileInfo();
								lInfo.setBid(this.bid);
								// The entry takes item 0's post time, and saveData also receives
								// the last item's, both in milliseconds. With three items, items 0
								// and 2 are used.
								lInfo.setPostTime(((GrowItemInfo) growPageinfo.getItemInfoList().get(0)).getPostTime());
								// The whole raw reply is stored, not the parsed objects, so
								// re-reading it means running it through this parser again.
								lInfo.setJsonData(jsonData);
								
								DaoManager.getInstance(AppContext.getInstance()).getRecordDao().saveData(lInfo, ((GrowItemInfo) growPageinfo.getItemInfoList().get(size - 1)).getPostTime() );
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// A missing "errorcode" throws here, before any error field is set. The catch then
				// returns the page with no error details.
				Logger.logError("ParserGrowUpManager", "get GrowUp server failed, errorcode : " + jsonObject.getInt("errorcode") + " , errortext : " + jsonObject.getString("errorcode"));
				growPageinfo.setErrorcode(jsonObject.getInt("errorcode"));
				growPageinfo.setErrortext(jsonObject.getString("errortext"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Null only for empty input; otherwise a page, possibly partly filled.
		return growPageinfo;
	}
	
}
