/*
 * Completes the delete started by LikeClickListener. On success it sends message 2 with the row in
 * arg1, the same message that listener sends when there is no rid, so both paths reach one handler
 * case.
 */
package com.nornenix.pp.fragment;

import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

class LikeResultCallback implements ResultCallback {

	final LikeClickListener parent;

	private final int position;

	LikeResultCallback(LikeClickListener likeClickListener, int position) {
		this.parent = likeClickListener;
		this.position = position;
	}
	@Override
	public void onFailure() {
		// Delete failures are reported as code 3.
		ResultHandler.sendNetworkError(parent.fragment.handler, 3);
	}

	@Override
	public void onServerError(int status, String error) {
		ResultHandler.sendResult(parent.fragment.handler, 3, status, error);
	}

	@Override
	public void onSuccess(ParserResult result) {
		Message msg = new Message();
		msg.arg1 = position;
		msg.what = 2;
		parent.fragment.handler.sendMessage(msg);
	}
}
