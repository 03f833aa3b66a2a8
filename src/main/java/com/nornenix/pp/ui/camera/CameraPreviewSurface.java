/*
 * Hosts the camera preview and drives the camera through the surface lifecycle, keeping all state
 * on the shared PhotographShotActivity instead of in this view. The constructor publishes the
 * holder on the activity and registers this view as its callback. When the surface is created, the
 * callback starts the preview and hooks focus-on-motion. Each size change stops the preview and
 * restarts it with fresh parameters, orientation and face detection. When the surface is
 * destroyed, the callback stops the sensor and releases the camera.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nornenix.util.Logger;
import com.nornenix.util.ToastUtil;

public class CameraPreviewSurface extends SurfaceView implements android.view.SurfaceHolder.Callback
{
	final PhotographShotActivity activity;
	
	public CameraPreviewSurface(PhotographShotActivity photographshotactivity, Context context, Camera camera1)
	{
		super(context);
		activity = photographshotactivity;
		// The holder is stored on the activity so that surfaceChanged and the activity's own code
		// use the same one.
		activity.surfaceHolder = getHolder();
		activity.surfaceHolder.addCallback(this);
		activity.surfaceHolder.setType(3);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k)
	{
		Logger.logInfo("save", "surfaceChanged");
		if (activity.surfaceHolder.getSurface() != null)
		{
			// The preview is stopped before parameters and orientation change, and a failure to
			// stop is ignored so the restart below still runs.
			try
			{
				activity.camera.stopPreview();
				activity.previewRunning = false;
			}
			catch (Exception exception) { }
			try
			{
				activity.applyCameraParameters();
				activity.camera.setDisplayOrientation(activity.getDisplayOrientation(activity.cameraFacing));
				activity.camera.setPreviewDisplay(activity.surfaceHolder);
				activity.camera.startPreview();
				activity.previewRunning = true;
				// Detected faces go through the activity's handler to the face overlay.
				activity.camera.setFaceDetectionListener(activity.motionSensor);
				activity.camera.startFaceDetection();
			}
			catch (Exception exception1)
			{
				Log.d("takePhoto", (new StringBuilder("Error starting camera preview: ")).append(exception1.getMessage()).toString());
			}
		}
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder)
	{
		Logger.logInfo("save", "surfaceCreated");
		try
		{
			if (activity.camera != null)
			{
				activity.camera.setPreviewDisplay(surfaceholder);
				activity.camera.startPreview();
				activity.previewRunning = true;
			}
			// Focus-on-motion is hooked only while the sensor helper reports itself registered.
			if (activity.sensorHelper.registered)
				activity.sensorHelper
						.addListener(new FocusStartListener(this));
		}
		catch (Exception exception)
		{
			// Any failure here, such as setPreviewDisplay throwing, shows a toast and closes the
			// activity.
			ToastUtil.showToast(activity.getBaseContext(), "\u670d\u52a1\u88ab\u7981\u7528\uff0c\u8bf7\u4ece\u6743\u9650\u7ba1\u7406\u5f00\u542f");
			activity.finish();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder)
	{
		Logger.logInfo("save", "surfaceDestroyed");
		// Motion callbacks start autofocus through activity.camera, so the sensor is stopped
		// before the camera is released.
		if (activity.sensorHelper.registered)
			activity.sensorHelper.unregister();
		activity.releaseCamera();
	}
}
