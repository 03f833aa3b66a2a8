/*
 * Last step of the comment chain: delivers the refreshed comment list for one grow item to
 * FriendBabyTimeLine's handler. Success sends message 5, whose Bundle holds the list under
 * "commentsInfo" and the list position under "position". A network or server failure reports code
 * 6.
 */
package com.nornenix.pp.ui.user;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 评论获取回调类
 */
class CommentsFetchCallback implements ResultCallback {

	final CommentPostCallback owner;
	private final int position;

	CommentsFetchCallback(CommentPostCallback activity, int position) {
		owner = activity;
		this.position = position;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.owner.owner.owner.handler, 6);
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.owner.owner.owner.handler, 6,
				errorCode, errorString);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The cast expects getComments to answer with ParserCommentsInfo; any other result type
		// throws ClassCastException here.
		ParserCommentsInfo commentsInfo = (ParserCommentsInfo) result;
		Message msg = new Message();
		msg.what = 5;
		Bundle data = new Bundle();
		data.putSerializable("commentsInfo", commentsInfo);
		data.putInt("position", position);
		msg.setData(data);
		owner.owner.owner.owner.handler.sendMessage(msg);
	}
}
