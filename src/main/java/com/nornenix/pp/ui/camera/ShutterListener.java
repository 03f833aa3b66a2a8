/*
 * Shutter callback bound to the shot activity; its onShutter hook takes no action.
 */
package com.nornenix.pp.ui.camera;

import android.hardware.Camera;

class ShutterListener implements Camera.ShutterCallback
{
	final PhotographShotActivity activity;

	ShutterListener(PhotographShotActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onShutter()
	{

	}
}
