/*
 * Receives the refreshed like list started by LikesLoadCallback and hands it to the UI thread of
 * DetailActivity. It reaches the activity's handler through its owner callback, posting what code
 * 8 for network or server errors. On success it sends what code 7 with the parsed user list stored
 * in the message's Bundle under the key "likesInfo".
 */
package com.nornenix.pp.ui.user;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * @Description: 获取点赞列表的回调
 */

class LikesResultCallback implements ResultCallback {
	final LikesLoadCallback owner;

	LikesResultCallback(LikesLoadCallback loader) {
		owner = loader;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.activity.handler, 8);
	}

	@Override
	public void onServerError(int errorCode, String msg) {
		ResultHandler.sendResult(owner.activity.handler, 8, errorCode, msg);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The cast assumes the like-list request always answers with a ParserBaseUsersInfo.
		ParserBaseUsersInfo userList = (ParserBaseUsersInfo) result;
		Message msg = new Message();
		msg.what = 7;
		Bundle data = new Bundle();
		// The list goes in as a Serializable, so ParserBaseUsersInfo must implement Serializable
		// for the Bundle to hold it.
		data.putSerializable("likesInfo", userList);
		msg.setData(data);
		owner.activity.handler.sendMessage(msg);
	}
}
