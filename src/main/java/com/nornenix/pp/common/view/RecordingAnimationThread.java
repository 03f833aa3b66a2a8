package com.nornenix.pp.common.view;

/**
 * Background loop that drives the indicator blink through the handler.
 */
class RecordingAnimationThread extends Thread {
	final RecordingView view;
	RecordingAnimationThread(RecordingView paramRecordingView) {
		this.view = paramRecordingView;
	}

	@Override
	public void run() {
		int i = 0;
		while (true) {
			if (!this.view.blinking)
				return;
			// Each 4-step cycle sends 0, 2, 3, 1, one step every 300 ms, so a full cycle takes 1.2
			// s.
			if (i % 4 == 0) {
				this.view.handler.sendEmptyMessage(0);
			} else if (i % 4 == 1) {
				this.view.handler.sendEmptyMessage(2);
			} else if (i % 4 == 2) {
				this.view.handler.sendEmptyMessage(3);
			} else if (i % 4 == 3) {
				view.handler.sendEmptyMessage(1);
			}
			i++;
			// The loop ends when blinking is turned off, or when startBlinking interrupts it to
			// start a fresh thread.
			try {
				sleep(300L);
			} catch (InterruptedException localInterruptedException) {
				return;
			}
		}
	}
}
