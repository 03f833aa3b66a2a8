/*
 * Runnable posted 500 ms after a failed autofocus, which removes the activity's current focus
 * rectangle from the camera container.
 */
package com.nornenix.pp.ui.camera;

class FocusFailRemover implements Runnable
{
	final FocusResultCallback callback;
	
	FocusFailRemover(FocusResultCallback focusresultcallback)
	{
		callback = focusresultcallback;
	}
	
	@Override
	public void run()
	{
		callback.focusStarter.surface.activity.cameraContainer.removeView(callback.focusStarter.surface.activity.focusView);
	}
}
