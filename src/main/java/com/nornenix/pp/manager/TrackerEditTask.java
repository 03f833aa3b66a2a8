/*
 * Sends one signed editTracker POST for a GrowItemInfo from a background run. The item's fields
 * and the user's session ids are added and signed first. Then each media entry that already has a
 * resource id is appended as indexed mediaarray fields; no files are uploaded here. The outcome
 * goes to one of three ResultHandler methods depending on the result.
 */
package com.nornenix.pp.manager;

import com.lidroid.xutils.http.RequestParams;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.model.AudioInfo;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.model.VideoInfo;
import com.nornenix.pp.parser.StatusParser;
import com.nornenix.util.StringUtils;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class TrackerEditTask implements Runnable{
	final ServerDataManager api;
	private final UserInfo user;
	private final GrowItemInfo growItem;
	private final ResultHandler callback;
	
	TrackerEditTask(ServerDataManager api,UserInfo user, GrowItemInfo growItem, ResultHandler callback){
		this.api = api;
		this.user = user;
		this.growItem = growItem;
		this.callback = callback;
	}


	@Override
	public void run() {
		RequestParams trackerParams = ServerDataManager.buildCommonParams();
		
		BasicNameValuePair sidPair = new BasicNameValuePair("sid", user.getSid());
		BasicNameValuePair ssidPair = new BasicNameValuePair("ssid", user.getSsid());
		// tid is filled from the item's rid.
		BasicNameValuePair tidPair = new BasicNameValuePair("tid", growItem.getRid());
		BasicNameValuePair bidPair = new BasicNameValuePair("bid", growItem.getBid());
		BasicNameValuePair uidPair = new BasicNameValuePair("uid", growItem.getUid());
		BasicNameValuePair unamePair = new BasicNameValuePair("uname", growItem.getUname());
		BasicNameValuePair uheadPair = new BasicNameValuePair("uhead", growItem.getUhead());
		BasicNameValuePair idataPair = new BasicNameValuePair("idata", growItem.getMessage());
		// Integer division by 1000 drops the last three digits of the stored post time, e.g.
		// 12345678 becomes 12345.
		BasicNameValuePair posttimePair = new BasicNameValuePair("posttime", String.valueOf(growItem.getPostTime()/1000));
		BasicNameValuePair areanamePair = new BasicNameValuePair("areaname", "");
		
		trackerParams.addBodyParameter(sidPair);
		trackerParams.addBodyParameter(ssidPair);
		trackerParams.addBodyParameter(bidPair);
		trackerParams.addBodyParameter(tidPair);
		trackerParams.addBodyParameter(uidPair);
		trackerParams.addBodyParameter(unamePair);
		trackerParams.addBodyParameter(uheadPair);
		trackerParams.addBodyParameter(idataPair);
		trackerParams.addBodyParameter(posttimePair);
		trackerParams.addBodyParameter(areanamePair);
		
		// The signature covers only the fields added so far; the mediaarray fields added below
		// come after it and are not included, so moving them above this line would change sig.
		String trackerSig = SignUtils.signParams("POST", "/v1/ibaby/editTracker",
				ServerDataManager.toParamMap(trackerParams));
	
		trackerParams.addBodyParameter("sig", trackerSig);
		// 媒体
		List<MediaInfo> mediaList = growItem.getMediaList();
		if (mediaList != null) {
			for (int i = 0; i < mediaList.size(); i++) {
				MediaInfo photo = mediaList.get(i);
				// Entries without a resource id are skipped but i still advances, so indexes can
				// have gaps: with only items 0 and 2 uploaded, just mediaarray[0] and
				// mediaarray[2] are sent.
				if (StringUtils.isEmpty(photo.getResourceId()))
					continue;

				// rst encodes the media kind: 1 for PhotoInfo, 2 for AudioInfo, 3 for VideoInfo
				// and 0 for any other MediaInfo.
				String rst = "0";
				if (photo instanceof PhotoInfo) {
					rst = "1";
				} else if (photo instanceof AudioInfo) {
					// Only audio entries carry an audioLength extra.
					BasicNameValuePair lengthPair = new BasicNameValuePair("mediaarray[" + i + "][extra][audioLength]", String.valueOf(((AudioInfo)photo).getAudioLength()));

					rst = "2";
					trackerParams.addBodyParameter(lengthPair);
				} else if (photo instanceof VideoInfo) {
					rst = "3";
				}

				// Every kept entry sends the same eleven fields whatever its kind; reshash takes
				// the item's md5 and phonetime its create time.
				BasicNameValuePair suffixPair = new BasicNameValuePair("mediaarray[" + i + "][extra][suffix]", photo.getSuffix());
				BasicNameValuePair rstPair = new BasicNameValuePair("mediaarray[" + i + "][rst]", rst);
				BasicNameValuePair residPair = new BasicNameValuePair("mediaarray[" + i + "][resid]", photo.getResourceId());
				BasicNameValuePair resurlPair = new BasicNameValuePair("mediaarray[" + i + "][resurl]", photo.getResourceUrl());
				BasicNameValuePair reshashPair = new BasicNameValuePair("mediaarray[" + i + "][reshash]", photo.getMd5());
				BasicNameValuePair countryPair = new BasicNameValuePair("mediaarray[" + i + "][country]", photo.getCountry());
				BasicNameValuePair provincePair = new BasicNameValuePair("mediaarray[" + i + "][province]", photo.getProvince());
				BasicNameValuePair cityPair = new BasicNameValuePair("mediaarray[" + i + "][city]", photo.getCity());
				BasicNameValuePair longitudePair = new BasicNameValuePair("mediaarray[" + i + "][longitude]", String.valueOf(photo.getLongitude()));
				BasicNameValuePair latitudePair = new BasicNameValuePair("mediaarray[" + i + "][latitude]", String.valueOf(photo.getLatitude()));
				BasicNameValuePair create_timePair = new BasicNameValuePair("mediaarray[" + i + "][phonetime]", String.valueOf(photo.getCreateTime()));
				
				trackerParams.addBodyParameter(suffixPair);
				trackerParams.addBodyParameter(rstPair);
				trackerParams.addBodyParameter(residPair);
				trackerParams.addBodyParameter(resurlPair);
				trackerParams.addBodyParameter(reshashPair);
				trackerParams.addBodyParameter(countryPair);
				trackerParams.addBodyParameter(provincePair);
				trackerParams.addBodyParameter(cityPair);
				trackerParams.addBodyParameter(longitudePair);
				trackerParams.addBodyParameter(latitudePair);
				trackerParams.addBodyParameter(create_timePair);
			}
		}

		StatusParser statusParser = new StatusParser();
		ParserResult result = ServerDataManager.httpManager.postSync(api.url("/v1/ibaby/editTracker"), trackerParams, statusParser);
		// Status 1 calls onCreate, any other status calls onUpdate, and a null result calls
		// onDelete with null as its argument.
		if(result != null){
			if(result.getStatus() == 1){
				callback.onCreate(result);
			}else{
				callback.onUpdate(result);
			}
		}else{
			callback.onDelete(result);
		}
	}
}
