/*
 * Handles the end of a camera auto-focus. It draws a 200 by 200 focus box at the activity's focusX
 * and focusY, green on success and red on failure, and posts a runnable that removes the box 500
 * ms later. A successful focus on the back camera also takes the photo if shotClickPressed is
 * still set.
 */
package com.nornenix.pp.ui.camera;

import android.hardware.Camera;

import com.nornenix.pp.R;

/**
 * 处理相机自动对焦结束回调
 */
class AutoFocusListener implements Camera.AutoFocusCallback{
    final PhotographShotActivity activity;

    AutoFocusListener(PhotographShotActivity activity)
    {
        this.activity = activity;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            activity.focusView = new FocusRectView(activity, activity.focusX, activity.focusY, 200, 200, activity.getResources().getColor(R.color.color_green));
            activity.cameraContainer.addView(activity.focusView);
            activity.uiHandler.postDelayed(new FocusSuccessRemover2(this), 500);

            // A photo follows the focus only on the back camera; a front-camera success just shows
            // the box.
            if (activity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                if (activity.shotClickPressed)
                    activity.takePhoto();
                return;
            }
        }
        else
        {
            activity.focusView = new FocusRectView(activity, activity.focusX, activity.focusY, 200, 200, activity.getResources().getColor(R.color.color_red));
            activity.cameraContainer.addView(activity.focusView);
            activity.uiHandler.postDelayed(new FocusFailRemover2(this), 500);
        }
    }
}
