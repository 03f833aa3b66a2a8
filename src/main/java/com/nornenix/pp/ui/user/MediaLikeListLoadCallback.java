package com.nornenix.pp.ui.user;

import android.os.Bundle;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;

/**
 * The like list of one page's media: message 1 with it under "likesInfo" and the page in arg1,
 * message 2 on failure.
 */
class MediaLikeListLoadCallback implements ResultCallback {
	final MediaViewActivity activity;
	private final int position;

	MediaLikeListLoadCallback(MediaViewActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure() {
		// Network and server failures both use message 2; the handler only shows a toast.
		ResultHandler.sendNetworkError(activity.handler, 2);
	}

	@Override
	public void onServerError(int errorCode, String msg) {
		ResultHandler.sendResult(activity.handler, 2, errorCode, msg);
	}

	@Override
	public void onSuccess(ParserResult result) {
		Message msg = new Message();
		msg.what = 1;
		// arg1 carries the page, so the handler stores the list on that media even if the user has
		// swiped on before the reply came.
		msg.arg1 = position;
		Bundle data = new Bundle();
		data.putSerializable("likesInfo", result);
		msg.setData(data);
		// The handler is gone once the viewer is destroyed.
		if (activity.handler != null) {
			activity.handler.sendMessage(msg);
		}
	}
}
