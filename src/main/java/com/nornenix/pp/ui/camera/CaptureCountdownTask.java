/*
 * Timer step for repeated shooting, which fires a capture when the activity is ready and cancels
 * the shot timer task once the shot count passes 15.
 */
package com.nornenix.pp.ui.camera;

import java.util.TimerTask;

class CaptureCountdownTask extends TimerTask
{
	final PhotographShotActivity activity;
	
	CaptureCountdownTask(PhotographShotActivity photographshotactivity)
	{
		super();
		activity = photographshotactivity;
	}
	
	@Override
	public void run()
	{
		// All five conditions must hold. Clearing shutterSoundOn after takePicture keeps later
		// ticks from firing until something sets it again.
		if (activity.shotCounter.get() <= 6 && activity.camera != null && activity.cameraState == 1 && activity.shutterSoundOn && activity.previewRunning)
		{
			activity.camera.takePicture(null, null, activity.pictureCallback);
			activity.shutterSoundOn = false;
		}
		if (activity.shotCounter.get() > 15)
			activity.shotTimerTask.cancel();
	}
}
