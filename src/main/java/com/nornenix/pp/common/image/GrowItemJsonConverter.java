/*
 * Converts a GrowItemInfo and its media list to and from a JSON string, marking each media entry
 * with an rst code: 1 photo, 2 audio, 3 video, 0 any other MediaInfo. fromJson rebuilds the
 * matching subclass from that code, and getMediaType assigns the same codes from a file extension
 * through getFileExtension. Both conversions print and swallow JSONException and return null.
 */
package com.nornenix.pp.common.image;

import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.util.FileUtil;
import com.nornenix.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrowItemJsonConverter {
	
	public static String toJson(GrowItemInfo item){
		// A null item or null media list yields an empty string rather than null, so callers see
		// null only after a JSONException.
		if (item == null || item.getMediaList() == null)
			return "";
		JSONObject rst_root = new JSONObject();
		try
		{
			// fromJson reads back neither bname nor areaDesc, so these two fields do not survive a
			// round trip.
			rst_root.put("rid", item.getRid());
			rst_root.put("bid", item.getBid());
			rst_root.put("uid", item.getUid());
			rst_root.put("uhead", item.getUhead());
			rst_root.put("uname", item.getUname());
			rst_root.put("bname", item.getBname());
			rst_root.put("areaDesc", item.getAreaDesc());
			rst_root.put("message", item.getMessage());
			rst_root.put("postTime", item.getPostTime());
			
			JSONArray media = new JSONArray();
			if (item.getMediaList() != null && item.getMediaList().size() > 0 ){
				for (int i = 0; i < item.getMediaList().size(); i++) {
					MediaInfo mi = (MediaInfo)item.getMediaList().get(i);
					JSONObject emi = new JSONObject();
					emi.put("localPath", mi.getLocalPath());
					emi.put("resid", mi.getResourceId());
					emi.put("resurl", mi.getResourceUrl());
					emi.put("md5", mi.getMd5());
					emi.put("country", mi.getCountry());
					emi.put("province", mi.getProvince());
					emi.put("city", mi.getCity());
					emi.put("longitude", mi.getLongitude());
					emi.put("latitude", mi.getLatitude());
					emi.put("createTime", mi.getCreateTime());
					// The instanceof checks run in order and the first match sets the code; only
					// audio entries also carry audioLength.
					String nfst = "0";
					if (mi instanceof PhotoInfo)
						nfst = "1";
					else if (mi instanceof AudioInfo){
						emi.put ("audioLength", ((AudioInfo)mi).getAudioLength());
						nfst = "2";
					} else if (mi instanceof VideoInfo)
						nfst = "3";
					emi.put ("suffix", mi.getSuffix());
					
					emi.put ("rst", nfst);
					
					media.put(emi);
				}
			}
			
			rst_root.put("mediaList", media);
			return rst_root.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public static String getFileExtension(String path){
		if (StringUtils.isNullOrEmpty(path))
			return null;
		// The dot test runs before the query is cut, so it also passes when the only dot lies in
		// the query string; the cut starts at the last '?'.
		if (path.contains(".")){
			// drop the query part before taking the extension
			if(path.contains("?"))
				path = path.substring(0, path.lastIndexOf("?"));
			return FileUtil.getFileExtension(path);
		}
		return null;
	}
	
	
	public static String getMediaType(String fileName){
		String type = "0";
		String ext = getFileExtension(fileName);
		if (StringUtils.isNullOrEmpty(ext))
			return type;
		
		// The comparisons use equals, so they are case-sensitive against whatever FileUtil
		// returns; note that 3gp counts as audio here.
		if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("bmp"))
			type = "1";
		else if(ext.equals("mp4") || ext.equals("wmv") || ext.equals("avi"))
			type = "3";
		else if (ext.equals("mp3") || ext.equals("amr") || ext.equals("wav") || ext.equals("3gp"))
			type = "2";
		
		return type;
	}
	
	public static GrowItemInfo fromJson(String jstr){
		if (StringUtils.isNullOrEmpty(jstr))
			return null;
		
		GrowItemInfo item = new GrowItemInfo();
		
		try
		{
			JSONObject root = new JSONObject(jstr);
			// Top-level scalar fields are optional; a missing key leaves the GrowItemInfo default
			// in place.
			if (root.has("rid"))
				item.setRid(root.getString("rid"));
			if (root.has("bid"))
				item.setBid(root.getString("bid"));
			if (root.has("uid"))
				item.setUid(root.getString("uid"));
			if (root.has("uhead"))
				item.setUhead(root.getString("uhead"));
			if (root.has("uname"))
				item.setUname(root.getString("uname"));
			if (root.has("message"))
				item.setMessage(root.getString("message"));
			if (root.has("postTime"))
				item.setPostTime(root.getLong("postTime"));
			
			// mediaList and each element's rst are required: getJSONArray or getString throws
			// JSONException when either is missing, and the whole parse then returns null.
			JSONArray media_array = root.getJSONArray("mediaList");
			for (int i = 0; i < media_array.length(); i++) {
				JSONObject eItem = media_array.getJSONObject(i);
				String rst = eItem.getString("rst");
				MediaInfo mi = null;
				if (rst.equals("1")) {
					mi = new PhotoInfo();
				} else if (rst.equals("2")) {
					mi = new AudioInfo();
					if (eItem.has("audioLength"))
						((AudioInfo) mi).setAudioLength(eItem
								.getInt("audioLength"));
				} else if(rst.equals("3")){
					mi = new VideoInfo();
				}else {
					// An rst of "0" or any unknown value yields a plain MediaInfo.
					mi = new MediaInfo();
				}
				
				eItem.put("rst", rst);
				
				if (eItem.has("suffix"))
					mi.setSuffix(eItem.getString("suffix"));
				if (eItem.has("localPath"))
					mi.setLocalPath(eItem.getString("localPath"));
				if (eItem.has("resid"))
					mi.setResourceId(eItem.getString("resid"));
				if (eItem.has("resurl"))
					mi.setResourceUrl(eItem.getString("resurl"));
				if (eItem.has("md5"))
					mi.setMd5(eItem.getString("md5"));
				if (eItem.has("country"))
					mi.setCountry(eItem.getString("country"));
				if (eItem.has("province"))
					mi.setProvince(eItem.getString("province"));
				if (eItem.has("city"))
					mi.setCity(eItem.getString("city"));
				// Coordinates are read with getLong, so a fractional value keeps only its integer
				// part.
				if (eItem.has("longitude"))
					mi.setLongitude(eItem.getLong("longitude"));
				if (eItem.has("latitude"))
					mi.setLatitude(eItem.getLong("latitude"));
				if (eItem.has("createTime"))
					mi.setCreateTime(eItem.getString("createTime"));
				
				item.addMedia(mi);
			}
			
			return item;
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	
}
