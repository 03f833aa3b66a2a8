/*
 * Once the media scanner has indexed a saved file, onScanCompleted broadcasts
 * Camera.ACTION_NEW_PICTURE with the scanned file's content Uri, sent through the owning shot
 * activity.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener
{
	final PhotographShotActivity activity ;
	MediaScanListener(PhotographShotActivity activity)
	{
		this.activity = activity ; 
	}

	@Override
	public void onScanCompleted(String path, Uri uri)
	{
		Intent intent = new Intent(Camera.ACTION_NEW_PICTURE, uri);
		activity.sendBroadcast(intent);
	}

}
