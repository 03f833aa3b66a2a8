/*
 * On a player error, resets the view as a finished playback does and shows a toast.
 */
package com.nornenix.pp.common.view;

import android.media.MediaPlayer;

import com.nornenix.util.ToastUtil;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
	final MediaView view;
	MediaErrorListener(MediaView paramMediaView) {
		this.view = paramMediaView;
	}

	@Override
	public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		view.seekPosition = -1;
		view.playButton.setVisibility(0);
		view.hideLoading();
		ToastUtil.showToast(view.context, "无法播放该视频");
		// Returning true marks the error as handled, so MediaPlayer does not call the completion
		// listener afterwards.
		return true;
	}
}
