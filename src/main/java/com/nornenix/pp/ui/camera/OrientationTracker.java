/*
 * Converts device orientation events into the rotation a captured image needs and stores it in
 * activity.shotCount, which SavePhotoTask passes to rotateBitmap.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;

class OrientationTracker extends android.view.OrientationEventListener
{
	final PhotographShotActivity activity;
	
	public OrientationTracker(PhotographShotActivity photographshotactivity, Context context)
	{
		super(context);
		activity = photographshotactivity;
	}
	
	@Override
	public void onOrientationChanged(int i)
	{
		// -1 means the angle is unknown, so the last stored value is kept.
		if (i != -1)
		{
			android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(0, camerainfo);
			// round the device angle to the nearest multiple of 90
			int j = (45 + i) / 90 * 90;
			int k;
			// A front-facing camera subtracts the device angle; for example, orientation 270 at
			// angle 90 gives (360+270-90)%360 = 180.
			if (camerainfo.facing == 1)
				k = ((360 + camerainfo.orientation) - j) % 360;
			else
				k = (j + camerainfo.orientation) % 360;
			activity.shotCount = k;
		}
	}
}
