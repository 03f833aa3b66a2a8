/*
 * Keeps the play icon's frame animation in step with playback events. Preparing starts the
 * AnimationDrawable taken from the icon's background, while completion or error stops it and
 * leaves it on frame 2.
 */
package com.nornenix.pp.ui.record;

import android.graphics.drawable.AnimationDrawable;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.manager.PlaybackListener;

class RecordPlayerCallback implements PlaybackListener {
    final RecordReleaseActivity activity;
    RecordPlayerCallback(RecordReleaseActivity a) { activity = a; }

    @Override
    public void onPlayCompleted() {
        // The null check covers completion arriving before onPlayPrepared has stored an animation.
        if (activity.playAnimation != null && activity.playAnimation.isRunning()) {
            activity.playAnimation.stop();
            activity.playAnimation.selectDrawable(2);
        }
        activity.playIcon.clearAnimation();
    }

    @Override
    public void onPlayError(int i, int j) {
        if (activity.playAnimation != null && activity.playAnimation.isRunning()) {
            activity.playAnimation.stop();
            activity.playAnimation.selectDrawable(2);
        }
        activity.playIcon.clearAnimation();
        // On error, playback is also stopped on the recorder, and a toast shows the message text
        // with code i appended.
        activity.recorder.stopPlay();
        ToastUtil.showToast(activity.context, "\u64ad\u653e\u9519\u8bef:" + i);
    }

    @Override
    public void onPlayPrepared() {
        activity.playAnimation = (AnimationDrawable) activity.playIcon.getBackground();
        activity.playAnimation.start();
    }
}
