/*
 * Final step of the like chain. It sends the reloaded likes, a ParserBaseUsersInfo, to the
 * fragment's handler as message 7, with the data under "likesInfo" and the row under "position".
 * Load errors are reported as code 8.
 */
package com.nornenix.pp.fragment;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserResult;

class LikesLoadCallback implements ResultCallback {
	
	final LikePostCallback parent;
	
	private final int position;
	
	LikesLoadCallback(LikePostCallback activity, int position) {
		this.parent = activity;
		this.position = position;
	}
	@Override
	public void onFailure() {
		// parent.parent is the TimelineItemListener that started the like, which holds the
		// fragment.
		ResultHandler.sendNetworkError(parent.parent.fragment.handler, 8);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.parent.fragment.handler, 8, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserBaseUsersInfo info = (ParserBaseUsersInfo) result;
		Message message = new Message();
		message.what = 7;
		Bundle bundle = new Bundle();
		bundle.putSerializable("likesInfo", info);
		bundle.putInt("position", position);
		message.setData(bundle);
		parent.parent.fragment.handler.sendMessage(message);
	}
}
