/*
 * Bridges playback callbacks from the record manager into RecordActivity. A prepared player starts
 * the activity's timer thread, while completion or an error posts message 7 so the activity's
 * handler restores the idle play controls.
 */
package com.nornenix.pp.ui.record;

import com.nornenix.pp.manager.PlaybackListener;
import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

class PlayStateListener implements PlaybackListener{
	final RecordActivity activity;
	PlayStateListener(RecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPlayPrepared() {
		Logger.logInfo("MainActivity", "play Reord prepared, start Time thread");
		activity.startTimeThread();
	}

	@Override
	public void onPlayCompleted() {
		Logger.logInfo("MainActivity", "play Reord end");
		activity.handler.sendEmptyMessage(7);
	}

	@Override
	public void onPlayError(int what, int extra) {
		activity.handler.sendEmptyMessage(7);
		activity.recorder.stopRecord();
		ToastUtil.showToast(activity.context, "播放错误:"+what);
	}
}
