package com.nornenix.pp.ui.user;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.ParserResult;

/**
 * The like of one page's media (likeType as sent, 1 = like): on success the page's like list is
 * fetched again, which turns the like icon on; message 4 on failure.
 */
class MediaLikeUpdateCallback implements ResultCallback {
	final MediaViewActivity activity;
	final int likeType;
	private final int position;

	MediaLikeUpdateCallback(MediaViewActivity activity, int likeType, int position) {
		this.activity = activity;
		this.likeType = likeType;
		this.position = position;
	}

	@Override
	public void onFailure() {
		// Network and server failures both post message 4, which the handler shows as a like
		// failure.
		ResultHandler.sendNetworkError(activity.handler, 4);
	}

	@Override
	public void onServerError(int errorCode, String msg) {
		ResultHandler.sendResult(activity.handler, 4, errorCode, msg);
	}

	@Override
	public void onSuccess(ParserResult result) {
		// The like list is fetched again from its first page for the same resource, and this
		// page's position goes along so the reply lands on the right media.
		ServerDataManager.getInstance(activity.context).getLikesPage(AppContext.currentUser.getSid(),
				AppContext.currentUser.getSsid(), activity.growItem.getMediaList().get(position).getResourceId(), 1,
				new MediaLikeListLoadCallback(activity, position));
	}
}
