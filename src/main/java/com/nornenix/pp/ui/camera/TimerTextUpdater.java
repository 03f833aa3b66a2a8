/*
 * Runs once per timer tick to show recordSeconds as minutes and seconds, then advance it.
 */
package com.nornenix.pp.ui.camera;

class TimerTextUpdater implements Runnable
{
	final TimerUpdateTask task;
	
	TimerTextUpdater(TimerUpdateTask timerupdatetask)
	{
		task = timerupdatetask;
	}
	
	@Override
	public void run()
	{
		// The text is built from minutes, tens of seconds (seconds/10 mod 6) and units; for
		// example, 125 shows 02:05.
		task.activity.recordingTimeTv
				.setText((new StringBuilder("0")).append(task.activity.recordSeconds / 60).append(":").append(task.activity.recordSeconds / 10 % 6)
						.append(task.activity.recordSeconds % 10).toString());
		PhotographShotActivity shotActivity = task.activity;
		shotActivity.recordSeconds = shotActivity.recordSeconds + 1;
		// stop once 3:00 has been shown
		if (task.activity.recordSeconds == 181)
			task.activity.stopVideoRecording();
	}
}
