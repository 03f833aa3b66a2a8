/*
 * Receives the result of an avatar file upload for the account screen: a failure posts message 1
 * with the reason to the screen's handler, and a success points the current user's head at the
 * returned resource URL.
 */
package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.StringCallback;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;

class AvatarUploadCallback implements StringCallback {
	final UserInfoAccountActivity owner;

	AvatarUploadCallback(UserInfoAccountActivity host) {
		this.owner = host;
	}

	@Override
	public void onProgress(String filepath, long total, long uploaded, boolean isComplete) {
	}

	@Override
	public void onError(String filepath, String reason) {
		ResultHandler.sendResult(owner.handler, 1, 0, reason);

	}

	@Override
	public void onResult(String filepath, ParserResult result) {
		ParserFileResult fileResult = (ParserFileResult) result;
		// 上传成功
		AppContext.currentUser.setHead(fileResult.getResourceurl());
		// Registers the uploaded local file path against the returned URL in the image loader's
		// cache.
		ImageLoader.getInstance(owner.context).cacheLocalBitmap(fileResult.getResourceurl(), filepath);
	}

	@Override
	public void onLoaded(String result) {

	}
}
