/*
 * Final step of the reply chain: delivers the refreshed comment list after a reply is posted. It
 * uses the same message 5, the same "commentsInfo" and "position" keys and the same error code 6
 * as CommentsFetchCallback, so the handler treats replies and new comments alike.
 */
package com.nornenix.pp.ui.user;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 回复评论获取回调类
 */
class ReplyCommentsFetchCallback implements ResultCallback {

	final ReplyPostCallback owner;
	private final int position;

	ReplyCommentsFetchCallback(ReplyPostCallback activity, int position) {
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
		ParserCommentsInfo commentsInfo = (ParserCommentsInfo) result;
		Message msg = new Message();
		msg.what = 5;
		Bundle data = new Bundle();
		data.putSerializable("commentsInfo", commentsInfo);
		data.putInt("position", position);
		msg.setData(data);
		// The four owner hops are ReplyPostCallback, ReplyCommentInputListener,
		// TimeLineItemActionListener and FriendBabyTimeLine.
		owner.owner.owner.owner.handler.sendMessage(msg);
	}
}
