/*
 * Motion listener that restarts autofocus at the screen centre each time the motion sensor reports
 * a movement.
 */
package com.nornenix.pp.ui.camera;

class FocusStartListener implements MotionListener
{
	final CameraPreviewSurface surface;
	
	FocusStartListener(CameraPreviewSurface camerapreviewsurface)
	{
		surface = camerapreviewsurface;
	}
	
	@Override
	public void onMotionChanged()
	{
		// Moving the corner back by 100 centres the 200-pixel square. For example, on a 1080 by
		// 1920 screen the corner lands at 440, 860.
		surface.activity.focusX = surface.activity.screenWidth / 2 - 100;
		surface.activity.focusY = surface.activity.screenHeight / 2 - 100;
		// The rectangle left by the previous focus attempt is removed before a new one starts.
		surface.activity.cameraContainer.removeView(surface.activity.focusView);
		if (surface.activity.camera != null)
		{
			android.hardware.Camera.Parameters parameters = surface.activity.camera.getParameters();
			// Autofocus runs only when the camera lists auto mode, and any pending focus is
			// cancelled before the new parameters are applied.
			if (PhotographShotActivity.containsString("auto", parameters.getSupportedFocusModes()))
			{
				surface.activity.previewRunning = true;
				parameters.setFocusMode("auto");
				surface.activity.camera.cancelAutoFocus();
				surface.activity.camera.setParameters(parameters);
				surface.activity.camera.autoFocus(new FocusResultCallback(this));
			}
		}
	}
}
