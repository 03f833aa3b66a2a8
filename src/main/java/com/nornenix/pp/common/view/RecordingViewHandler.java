/*
 * Handles the blink messages from RecordingAnimationThread: 0 and 1 show and hide recording1View,
 * and 2 and 3 show and hide recording2View. Visibility 0 is VISIBLE and 4 is INVISIBLE.
 */
package com.nornenix.pp.common.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class RecordingViewHandler extends Handler {
	final RecordingView view;
	RecordingViewHandler(RecordingView paramRecordingView) {
		this.view = paramRecordingView;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 0:
			// Each change is checked under view.lock against blinking, so a message queued before
			// blinking stopped does nothing. The thread sends 0, 2, 3, 1 at 300 ms steps, a 1.2 s
			// cycle.
			synchronized (view.lock) {
				if (view.blinking)
					view.recording1View.setVisibility(0);
				return;
			}
		case 1:
			synchronized (view.lock) {
				if (view.blinking)
					view.recording1View.setVisibility(4);
				return;
			}
		case 2:
			synchronized (view.lock) {
				if (view.blinking)
					view.recording2View.setVisibility(0);
				return;
			}
		case 3:
			synchronized (view.lock) {
				if (view.blinking)
					view.recording2View.setVisibility(4);
				return;
			}
		}
	}
}
