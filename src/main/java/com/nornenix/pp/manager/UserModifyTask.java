/*
 * Updates the signed-in user's profile through a signed modifyuser POST in a background run. The
 * session ids, uid, area and current mobile are always sent; a new head image, nickname and
 * birthday are added only when supplied. A head image with a local path is uploaded first, partway
 * through building the request. If that upload fails, the StringCallback is told and no profile
 * request is sent.
 */
package com.nornenix.pp.manager;

import com.lidroid.xutils.http.RequestParams;
import com.nornenix.pp.common.image.SignUtils;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.parser.UserListParser;
import com.nornenix.util.FileUtil;
import com.nornenix.util.StringUtils;

import org.apache.http.message.BasicNameValuePair;

//修改用户资料
	class UserModifyTask implements Runnable{
		final ServerDataManager api;
		private final UserInfo user;
		private final String area;
		private final MediaInfo media;
		private final StringCallback uploadCallback;
		private final String nickname;
		/**
		 * 0 means the birthday is left out of the request.
		 */
		private final int birthday;
		private final ResultCallback resultCallback;

		UserModifyTask(ServerDataManager api, UserInfo user, String areaName, MediaInfo media, StringCallback callback,String nickname, int birthday, ResultCallback callback2){
			this.api = api;
			this.user = user;
			this.area = areaName;
			this.media = media;
			this.uploadCallback = callback;
			this.nickname = nickname;
			this.birthday =  birthday;
			this.resultCallback = callback2;
		}
		
		
		@Override
		public void run() {
			try {
				RequestParams params = ServerDataManager.buildCommonParams();
				
				BasicNameValuePair sidPair = new BasicNameValuePair("sid", user.getSid());
				BasicNameValuePair ssidPair = new BasicNameValuePair("ssid", user.getSsid());
				BasicNameValuePair areaPair = new BasicNameValuePair("area", area);
				BasicNameValuePair uidPair = new BasicNameValuePair("uid", user.getUid());
				BasicNameValuePair mobPair = new BasicNameValuePair("mob",user.getPhoneNum());
				
				params.addBodyParameter(sidPair);
				params.addBodyParameter(ssidPair);
				params.addBodyParameter(areaPair);
				params.addBodyParameter(uidPair);
				params.addBodyParameter(mobPair);
				if(media != null && !StringUtils.isEmpty(media.getLocalPath())){
					// The upload happens inside the try, so an exception from it is caught below
					// and reported as onFailure.
					ParserFileResult uploadResult = api.uploadFileAndFast(user.getUid(), media.getLocalPath(), "1");
					if(uploadResult == null || uploadResult.getStatus() != 1){
						uploadCallback.onError(media.getLocalPath(), "upload head icon failed");
						return;
					}
					//通知图片上传结果给外面
					uploadCallback.onResult(media.getLocalPath(), uploadResult);
					
					// The passed UserInfo gets the new head URL as soon as the upload succeeds,
					// before the profile request is sent or answered.
					user.setHead(uploadResult.getResourceurl());
					

					BasicNameValuePair itypePair = new BasicNameValuePair("itype", "1");
					// ikey carries the local file's MD5 and resourceid the id from the upload.
					BasicNameValuePair ikeyPair = new BasicNameValuePair("ikey", FileUtil.getFileMd5(media.getLocalPath()));
					BasicNameValuePair resourceidPair = new BasicNameValuePair("resourceid", uploadResult.getResourceid());
					BasicNameValuePair headPair = new BasicNameValuePair("head", user.getHead());
					
					params.addBodyParameter(itypePair);
					params.addBodyParameter(ikeyPair);
					params.addBodyParameter(resourceidPair);
					params.addBodyParameter(headPair);
				}
				
				// A null or empty nickname leaves the nickname field out of the request.
				if(!StringUtils.isEmpty(nickname)){
					BasicNameValuePair nicknamePair = new BasicNameValuePair("nickname", nickname);
					params.addBodyParameter(nicknamePair);
				}
				
				if(birthday != 0){
					// birthtype comes from the stored user, not from a parameter, and is sent only
					// together with a birthday.
					BasicNameValuePair birthtypePair = new BasicNameValuePair("birthtype", String.valueOf(user.getBirthtype()));
					BasicNameValuePair birthdayPair = new BasicNameValuePair("birthday", String.valueOf(birthday));
					params.addBodyParameter(birthtypePair);
					params.addBodyParameter(birthdayPair);
				}
				
				// sig covers exactly the fields chosen above, so the optional fields change what
				// is signed.
				String modifyParams = SignUtils.signParams("POST", "/v1/iuser/modifyuser", ServerDataManager.toParamMap(params));
				params.addBodyParameter("sig", modifyParams);
				
				
				UserListParser parser = new UserListParser();
				ParserResult result = null;
				result = ServerDataManager.httpManager.postSync(api.url("/v1/iuser/modifyuser"), params, parser);
				if (result != null) {
					if (result.getStatus() == 1) {
						resultCallback.onSuccess(result);
					} else {
						resultCallback.onServerError(result.getErrorcode(), result.getErrortext());
					}
				} else {
					resultCallback.onFailure();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including one from the upload or file hashing, ends as onFailure.
				if (resultCallback != null) {
					resultCallback.onFailure();
				}
			}
		}
	}
