/*
 * Creates a baby record on the server in one background run. If the media has a local file, that
 * file is uploaded first and the returned resource fields are written back into the MediaInfo.
 * Then a signed POST goes to the setbaby endpoint with the user's session fields and the baby's
 * details. Upload failure goes to the StringCallback and ends the run before any create request;
 * the create outcome goes to the ResultCallback.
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

class BabyCreateTask implements Runnable{
	final ServerDataManager api;
	private final MediaInfo media;
	private final UserInfo user;
	private final StringCallback uploadCallback;
	private final int relType;
	private final BabyInfo baby;
	private final int birthday;
	private final ResultCallback resultCallback;
	
	BabyCreateTask(ServerDataManager api, MediaInfo media, UserInfo user, StringCallback callback, int relType, BabyInfo babyInfo, int birthdayStamp, ResultCallback callback2){
		this.api = api;
		this.media = media;
		this.user = user;
		this.uploadCallback = callback;
		this.relType = relType;
		this.baby = babyInfo;
		this.birthday = birthdayStamp;
		this.resultCallback = callback2;
	}
	
	@Override
	public void run() {
		RequestParams params = ServerDataManager.buildCommonParams();
		if(media != null && !StringUtils.isEmpty(media.getLocalPath())){
			ParserFileResult uploadResult = api.uploadFileAndFast(user.getUid(), media.getLocalPath(), "1");
			// A null result or any status other than 1 counts as failure; only uploadCallback
			// hears of it, and resultCallback gets no call.
			if(uploadResult == null || uploadResult.getStatus() != 1){
				uploadCallback.onError(media.getLocalPath(), "upload head icon failed");
				return;
			}
			//通知图片上传结果给外面
			uploadCallback.onResult(media.getLocalPath(), uploadResult);
			
			// Writing the uploaded resource back into media is what lets the resid check below add
			// resid and head to this request.
			media.setResourceId(uploadResult.getResourceid());
			media.setResourceName(uploadResult.getResourcename());
			media.setResourceUrl(uploadResult.getResourceurl());
		}
		
		//创建BABY
		BasicNameValuePair uidPair = new BasicNameValuePair("uid", String.valueOf(user.getUid()));
		BasicNameValuePair sidPair = new BasicNameValuePair("sid", String.valueOf(user.getSid()));
		BasicNameValuePair ssidPair = new BasicNameValuePair("ssid", String.valueOf(user.getSsid()));
		BasicNameValuePair reltypePair = new BasicNameValuePair("reltype", String.valueOf(relType));
		BasicNameValuePair unamePair = new BasicNameValuePair("uname", user.getNickName());
		BasicNameValuePair uheadPair = new BasicNameValuePair("uhead", user.getHead());
		BasicNameValuePair nicknamePair = new BasicNameValuePair("nickname", baby.getNickName());
		BasicNameValuePair birthtypePair = new BasicNameValuePair("birthtype", String.valueOf(0));
		BasicNameValuePair birthdayPair = new BasicNameValuePair("birthday", String.valueOf(birthday));
		BasicNameValuePair genderPair = new BasicNameValuePair("gender", String.valueOf(baby.getGender()));
		
		params.addBodyParameter(uidPair);
		params.addBodyParameter(sidPair);
		params.addBodyParameter(ssidPair);

		// reltype is sent only when a relation was chosen; 0 means none.
		if(relType != 0){
			params.addBodyParameter(reltypePair);
		}
		
		params.addBodyParameter(unamePair);
		params.addBodyParameter(uheadPair);
		params.addBodyParameter(nicknamePair);
		params.addBodyParameter(birthtypePair);
		params.addBodyParameter(birthdayPair);
		params.addBodyParameter(genderPair);
		
		// This also covers media that already has a resource id but no local path, so an earlier
		// upload is reused without sending the file again.
		if(media != null&& !StringUtils.isEmpty(media.getResourceId())){
			BasicNameValuePair residPair = new BasicNameValuePair("resid", media.getResourceId());
			BasicNameValuePair headPair = new BasicNameValuePair("head", media.getResourceUrl());
			
			params.addBodyParameter(residPair);
			params.addBodyParameter(headPair);
		}

		// The signature is computed over every parameter added so far, so sig must be added last;
		// any field added after this line would fall outside it.
		String sig = SignUtils.signParams("POST", "/v1/ibaby/setbaby", ServerDataManager.toParamMap(params));
		params.addBodyParameter("sig", sig);

		BabyAddParser parser = new BabyAddParser();
		ParserResult result = null;
		result = ServerDataManager.httpManager.postSync(api.url("/v1/ibaby/setbaby"), params, parser);
		// A null result maps to onFailure, status 1 to onSuccess, and any other status passes the
		// server's error code and text to onServerError.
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
