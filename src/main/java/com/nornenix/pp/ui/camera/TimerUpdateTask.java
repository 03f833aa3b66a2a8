/*
 * Timer task that posts a TimerTextUpdater to uiHandler, so the view update runs on that handler's
 * thread instead of the timer thread.
 */
package com.nornenix.pp.ui.camera;

import java.util.TimerTask;

class TimerUpdateTask extends TimerTask
{
	final PhotographShotActivity activity;
	
	TimerUpdateTask(PhotographShotActivity photographshotactivity)
	{
		super();
		activity = photographshotactivity;
	}
	
	@Override
	public void run()
	{
		activity.uiHandler.post(new TimerTextUpdater(this));
	}
}
