/*
 * Sends the comments reloaded after a reply to the fragment's handler as message 5, with
 * "commentsInfo" and "position" in the bundle, exactly as CommentsLoadCallback does. Comments and
 * replies therefore reach the same handler case. Failures are reported as code 6.
 */
package com.nornenix.pp.fragment;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserResult;

class ReplyCommentsLoadCallback implements ResultCallback {
	
	final ReplyPostCallback parent;
	
	private final int position;
	
	ReplyCommentsLoadCallback(ReplyPostCallback activity, int position) {
		this.parent = activity;
		this.position = position;
	}
	@Override
	public void onFailure() {
		// The chain back to the fragment runs through ReplyPostCallback, ReplyCommentListener and
		// TimelineItemListener.
		ResultHandler.sendNetworkError(parent.parent.parent.fragment.handler, 6);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.parent.parent.fragment.handler, 6, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserCommentsInfo info = (ParserCommentsInfo) result;
		Message message = new Message();
		message.what = 5;
		Bundle bundle = new Bundle();
		bundle.putSerializable("commentsInfo", info);
		bundle.putInt("position", position);
		message.setData(bundle);
		parent.parent.parent.fragment.handler.sendMessage(message);
	}
}
