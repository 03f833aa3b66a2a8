/*
 * Last step of the like chain: after PraiseCallback's like succeeds, this receives the item's
 * refreshed like list. Success sends message 7 to FriendBabyTimeLine's handler, with the list
 * under "likesInfo" and the list position under "position". Failures report code 8.
 */
package com.nornenix.pp.ui.user;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserBaseUsersInfo;
import com.nornenix.pp.model.ParserResult;

/**
 * 点赞功能回调类
 */
class LikesFetchCallback implements ResultCallback {

	final PraiseCallback owner;
	private final int position;

	LikesFetchCallback(PraiseCallback activity, int postion) {
		owner = activity;
		this.position = postion;
	}

	@Override
	public void onFailure() {
		ResultHandler.sendNetworkError(owner.owner.owner.handler, 8);
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		ResultHandler.sendResult(owner.owner.owner.handler, 8, errorCode,
				errorString);
	}

	@Override
	public void onSuccess(ParserResult result) {
		ParserBaseUsersInfo likesInfo = (ParserBaseUsersInfo) result;
		Message msg = new Message();
		msg.what = 7;
		Bundle data = new Bundle();
		data.putSerializable("likesInfo", likesInfo);
		data.putInt("position", position);
		msg.setData(data);
		// The three owner hops lead from PraiseCallback through TimeLineItemActionListener to
		// FriendBabyTimeLine.
		owner.owner.owner.handler.sendMessage(msg);
	}

}
