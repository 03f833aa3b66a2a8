/*
 * Edits an existing baby through the same signed setbaby POST used for creation, identified by
 * bid. A local head image is uploaded first and its resource fields are copied into the MediaInfo.
 * If that upload fails, the StringCallback is told and no edit request is sent. The request
 * carries the session fields, the baby's stored birthday, gender and nickname, and reltype, and
 * the outcome reaches the ResultCallback.
 */
package com.nornenix.pp.manager;

import com.lidroid.xutils.http.RequestParams;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.parser.BabyAddParser;
import com.nornenix.util.StringUtils;

import org.apache.http.message.BasicNameValuePair;

class BabyUpdateTask implements Runnable{
	final ServerDataManager api;
	private final MediaInfo media;
	private final UserInfo user;
	private final StringCallback uploadCallback;
	private final BabyInfo baby;
	private final int relType;
	private final ResultCallback resultCallback;
	
	BabyUpdateTask(ServerDataManager api, MediaInfo media, UserInfo user, StringCallback callback, BabyInfo babyInfo, int relType, ResultCallback callback2){
		this.api = api;
		this.media = media;
		this.user = user;
		this.uploadCallback = callback;
		this.baby = babyInfo;
		this.relType = relType;
		this.resultCallback = callback2;
	}
	
	@Override
	public void run() {
		if(media != null && !StringUtils.isEmpty(media.getLocalPath())){
			ParserFileResult uploadResult = api.uploadFileAndFast(user.getUid(), media.getLocalPath(), "1");
			// Failure is reported only through uploadCallback and ends run; resultCallback is not
			// called in that case.
			if(uploadResult == null || uploadResult.getStatus() != 1){
				uploadCallback.onError(media.getLocalPath(), "upload head icon failed");
				return;
			}
			//通知图片上传结果给外面
			uploadCallback.onResult(media.getLocalPath(), uploadResult);
			
			// Copying the uploaded resource into media makes the resid and head check below true
			// for this request.
			media.setResourceId(uploadResult.getResourceid());
			media.setResourceName(uploadResult.getResourcename());
			media.setResourceUrl(uploadResult.getResourceurl());
		}
		
		//修改BABY
		RequestParams params = ServerDataManager.buildCommonParams();
		BasicNameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(user.getUid()));
		// bid names the baby to edit; the create request on the same endpoint sends no bid.
		BasicNameValuePair bidPair = new BasicNameValuePair("bid", String.valueOf(baby.getBid()));
		BasicNameValuePair sidPair = new BasicNameValuePair("sid", String.valueOf(user.getSid()));
		BasicNameValuePair ssidPair = new BasicNameValuePair("ssid", String.valueOf(user.getSsid()));
		BasicNameValuePair reltypePair = new BasicNameValuePair("reltype", String.valueOf(relType));
		BasicNameValuePair unamePair = new BasicNameValuePair("uname", baby.getNickName());
		BasicNameValuePair uheadPair = new BasicNameValuePair("uhead", user.getHead());
		BasicNameValuePair nicknamePair = new BasicNameValuePair("nickname", baby.getNickName());
		BasicNameValuePair birthtypePair = new BasicNameValuePair("birthtype", String.valueOf(0));
		BasicNameValuePair birthdayPair = new BasicNameValuePair("birthday", String.valueOf(baby.getBirthday()));
		BasicNameValuePair genderPair = new BasicNameValuePair("gender", String.valueOf(baby.getGender()));
		
		params.addBodyParameter(uidPair);
		params.addBodyParameter(bidPair);
		params.addBodyParameter(sidPair);
		params.addBodyParameter(ssidPair);
		// reltype is added even when it is 0, unlike in BabyCreateTask.
		params.addBodyParameter(reltypePair);
		
		params.addBodyParameter(unamePair);
		params.addBodyParameter(uheadPair);
		params.addBodyParameter(nicknamePair);
		params.addBodyParameter(birthtypePair);
		params.addBodyParameter(birthdayPair);
		params.addBodyParameter(genderPair);
		
		// Media with a resource id but no local path also gets resid and head, reusing an earlier
		// upload.
		if(media != null&& !StringUtils.isEmpty(media.getResourceId())){
			BasicNameValuePair residPair = new BasicNameValuePair("resid", media.getResourceId());
			BasicNameValuePair headPair = new BasicNameValuePair("head", media.getResourceUrl());
			
			params.addBodyParameter(residPair);
			params.addBodyParameter(headPair);
		}
		
		// Signed over every parameter added so far, so sig must be the last body field.
		String modifyParams = SignUtils.signParams("POST", "/v1/ibaby/setbaby", ServerDataManager.toParamMap(params));
		params.addBodyParameter("sig", modifyParams);

		BabyAddParser parser = new BabyAddParser();
		ParserResult result = null;
		result = ServerDataManager.httpManager.postSync(api.url("/v1/ibaby/setbaby"), params, parser);
		// A null result maps to onFailure, status 1 to onSuccess, and any other status to
		// onServerError with the server's code and text.
		if (result != null) {
			if (result.getStatus() == 1) {
				resultCallback.onSuccess(result);
			} else {
				resultCallback.onServerError(result.getErrorcode(), result.getErrortext());
			}
		} else {
			resultCallback.onFailure();
		}
	}

}
