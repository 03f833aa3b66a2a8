/*
 * Timer task that takes a picture whenever a camera exists, skipping the readiness checks
 * CaptureCountdownTask makes, then clears shutterSoundOn.
 */
package com.nornenix.pp.ui.camera;

import java.util.TimerTask;

class TakePictureTask extends TimerTask
{
	final PhotographShotActivity activity;
	
	TakePictureTask(PhotographShotActivity photographshotactivity)
	{
		super();
		activity = photographshotactivity;
	}
	
	@Override
	public void run()
	{
		if (activity.camera != null)
		{
			activity.camera.takePicture(null, null, activity.pictureCallback);
			activity.shutterSoundOn = false;
		}
	}
}
