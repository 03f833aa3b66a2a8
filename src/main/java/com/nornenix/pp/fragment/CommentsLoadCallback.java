/*
 * Last step of the comment chain. It sends the reloaded comments to the fragment's handler as
 * message 5, with the ParserCommentsInfo under "commentsInfo" and the row index under "position".
 * Load failures are reported as code 6.
 */
package com.nornenix.pp.fragment;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserCommentsInfo;
import com.nornenix.pp.model.ParserResult;

class CommentsLoadCallback implements ResultCallback {
	
	final CommentPostCallback parent;
	
	private final int position;
	
	CommentsLoadCallback(CommentPostCallback activity, int position) {
		this.parent = activity;
		this.position = position;
	}
	@Override
	public void onFailure() {
		// parent.parent.parent walks back through CommentPostCallback, CommentSendListener and
		// TimelineItemListener to reach the fragment.
		ResultHandler.sendNetworkError(parent.parent.parent.fragment.handler, 6);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.parent.parent.fragment.handler, 6, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// A result of any other type would throw ClassCastException here.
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
