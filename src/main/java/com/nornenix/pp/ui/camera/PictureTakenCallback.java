/*
 * Handles the JPEG data from a capture. It restarts the preview, saves the bytes through a
 * SavePhotoTask, sets shutterSoundOn and, unless middleMode is 1, notifies sensorHelper. Any
 * Exception or OutOfMemoryError releases the camera and sets the field to null.
 */
package com.nornenix.pp.ui.camera;

import android.hardware.Camera;

import com.nornenix.util.Logger;

/**
 * 处理相机结束获取到照片后的回调
 */
class PictureTakenCallback implements Camera.PictureCallback {
    final PhotographShotActivity activity;

    PictureTakenCallback(PhotographShotActivity activity)
    {
        this.activity = activity;
    }

    public void onPictureTaken(byte[] data, Camera camera)
    {
        try
        {
            // The camera preview stops after a capture, so it must be restarted to keep the
            // viewfinder live.
            activity.camera.startPreview();
            activity.previewRunning = true;
            // Wrapping the bytes in a byte[][] passes the whole array in as a single parameter.
            new SavePhotoTask(activity).execute(new byte[][]{data});
            activity.shutterSoundOn = true;
            if (activity.middleMode != 1 && activity.sensorHelper != null) {
                activity.sensorHelper.onComplete();
            }
        }
        catch(Exception ex)
        {
            if (activity.camera != null) {
                activity.camera.release();
                activity.camera = null;
            }
            ex.printStackTrace();
        }
        catch(OutOfMemoryError outOfMemoryError)
        {
            if (activity.camera != null) {
                activity.camera.release();
                activity.camera = null;
            }
            Logger.logVerbose(activity.TAG, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<onPictureTaken执行图片处理时发生OOM>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        }

    }
}
