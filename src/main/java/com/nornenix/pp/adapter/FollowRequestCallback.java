/*
 * Receives the result of one follow request and posts a matching Runnable on the adapter's
 * handler, so the UI work runs on that handler's thread. Status 1 posts FollowStateUpdateRunnable
 * with the row position. Other outcomes post runnables that hold only this callback.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

/**
 * 关注请求结果回调
 */
class FollowRequestCallback implements ResultCallback{
	final ConcernListAdapter adapter;

	private final int position;

	FollowRequestCallback(ConcernListAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}


	@Override
	public void onSuccess(ParserResult result) {
		if (result.getStatus() == 1) {
			adapter.handler.post(new FollowStateUpdateRunnable(this,position));
		} else {
			adapter.handler.post(new RequestFailedRunnable(this));
		}
	}

	@Override
	public void onServerError(int statusCode, String message) {
		adapter.handler.post(new RequestErrorRunnable(this));
	}

	@Override
	public void onFailure() {
		adapter.handler.post(new RequestStartRunnable(this));

	}

}
