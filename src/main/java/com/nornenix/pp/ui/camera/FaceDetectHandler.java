/*
 * Receives arrays of detected faces in messages whose what is 0 and hands them to the activity's
 * face overlay view, and ignores other message codes.
 */
package com.nornenix.pp.ui.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

class FaceDetectHandler extends Handler
{
	final PhotographShotActivity activity;
	
	FaceDetectHandler(PhotographShotActivity photographshotactivity)
	{
		super();
		activity = photographshotactivity;
	}
	
	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;
		
		case 0:
			Camera.Face faces[] = (android.hardware.Camera.Face[]) message.obj;
			activity.faceView.setFaces(faces);
			break;
		}
		super.handleMessage(message);
	}
}
