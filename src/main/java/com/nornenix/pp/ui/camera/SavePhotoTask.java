/*
 * Saves one captured JPEG off the main thread. doInBackground decodes the bytes at half size,
 * rotates them by shotCount, writes them under a timestamped name and records the path in the
 * activity's lists. onPostExecute then runs on the main thread, counts the shot, updates the
 * preview prompt and sets the camera state back to ready. All of this state lives in fields of the
 * shared activity.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.nornenix.config.FileStorage;
import com.nornenix.util.Logger;
import com.nornenix.pp.ui.gallery.PhotoListReleaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

class SavePhotoTask extends AsyncTask
{
	final PhotographShotActivity activity;
	
	SavePhotoTask(PhotographShotActivity photographshotactivity)
	{
		super();
		activity = photographshotactivity;
	}
	
	protected String savePhoto(byte[]... data)
	{
		Date date = new Date();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		// The name has millisecond resolution, so two saves within the same millisecond share a
		// name and the later write replaces the earlier file.
		activity.fileName = (new StringBuilder(String.valueOf(simpledateformat.format(date)))).append(".jpg").toString();
		// pendingDesc is the target directory. When it is null, the camera directory is used and
		// kept there for later saves.
		if (activity.pendingDesc == null)
			activity.pendingDesc = FileStorage.getCameraDir();
		File file = new File(activity.pendingDesc);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inTempStorage = new byte[20480];
		// Sample size 2 halves each dimension, so a 4000 by 3000 capture decodes at 2000 by 1500,
		// a quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap bitmap = null;
		try
		{
			if (!file.exists())
				file.mkdirs();
			activity.photoPath = (new StringBuilder(String.valueOf(file))).append("/").append(activity.fileName).toString();
			bitmap = BitmapFactory.decodeByteArray(data[0], 0, data[0].length, options);
			// cameraFacing 0 rotates by shotCount alone; any other value adds 180, so a shotCount
			// of 90 gives 270.
			if (activity.cameraFacing == 0)
				bitmap = PhotographShotActivity.rotateBitmap(activity.shotCount, bitmap);
			else
				bitmap = PhotographShotActivity.rotateBitmap(180 + activity.shotCount, bitmap);
			File file1 = new File(activity.photoPath);
			BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(file1));
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bufferedoutputstream);
			bufferedoutputstream.flush();
			bufferedoutputstream.close();

			// In middleMode 1, paths are collected in groups of six. A save arriving when six are
			// already held clears the list, and the save that brings it to six opens the photo
			// list screen, cancels the shot timer task and stops the shutter sound.
			if (activity.middleMode == 1) {
				if (activity.shotPaths.size() == 6)
					activity.shotPaths.clear();
				activity.shotPaths.add(activity.photoPath);
				if (activity.shotPaths.size() == 6) {
					Intent intent = new Intent(activity, PhotoListReleaseActivity.class);
					intent.putExtra("mediaType", 0);
					intent.putStringArrayListExtra("photoPathLists", activity.shotPaths);
					activity.startActivityForResult(intent, 0);
					activity.shotTimerTask.cancel();
					activity.stopShutterSound();
				}
			} else if (activity.middleMode == 0) {
				// In middleMode 0, every path is appended to shotNames with no limit.
				activity.shotNames.add(activity.photoPath);
			}
			// The photo record is stored from this background thread.
			activity.savePhotoInfo();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Log.e("save", String.valueOf(exception.getMessage()));
		}
		catch (OutOfMemoryError outofmemoryerror)
		{
			// An OutOfMemoryError is logged and not rethrown, so the finally block still runs and
			// the task still finishes.
			Logger.logVerbose(activity.TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u62cd\u7167\u540e\u53d1\u751f\u5185\u5b58\u6ea2\u51fa>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}
		finally
		{
			// This runs after success or either failure. The first save, while burstCount is still
			// 0, starts the shot timer, and every save then increments burstCount.
			if (activity.burstCount == 0)
				activity.startShotTimer();
			activity.burstCount = activity.burstCount + 1;
		}
		return null;
	}
	
	protected void onSaveFinished(String s)
	{
		// The counter rises even when saving failed. CaptureCountdownTask reads it to stop
		// capturing after 6 shots and to cancel after 15.
		activity.shotCounter.incrementAndGet();
		// The media scanner is asked to index the new file.
		MediaScannerConnection.scanFile(activity, new String[] { activity.photoPath }, null, null);
		// The prompt shows only while the stored value is the default or "true". Writing "false"
		// afterwards hides it on later shots.
		String s1 = activity.appPrefs.getString("photographDescribe", "");
		if ("".equals(s1) || "true".equals(s1))
			activity.previewPromptLayout.setVisibility(0);
		else
			activity.previewPromptLayout.setVisibility(View.GONE);
		activity.appPrefs.edit().putString("photographDescribe", "false").commit();
		// CaptureCountdownTask fires another capture only while cameraState is 1.
		activity.cameraState = 1;
		Logger.logVerbose(activity.TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u91cd\u65b0\u91ca\u653e\u76f8\u673a\u72b6\u6001>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		// Only the first byte array is decoded.
		return savePhoto((byte[][]) params);
	}
	
	@Override
	protected void onPostExecute(Object obj)
	{
		onSaveFinished((String) obj);
	}
}
