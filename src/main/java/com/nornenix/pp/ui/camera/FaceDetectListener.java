/*
 * Relays each face-detection result to the given handler as a message, with what set to 0 and the
 * Camera.Face array as obj, so the handler's thread deals with it; a null array sends nothing.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 人脸检测回调类，检测到人脸时将触发该回调，并将检测到的人脸信息传递给handler。
 */
public class FaceDetectListener implements Camera.FaceDetectionListener {
    private Context context;
    private Handler handler;

    public FaceDetectListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        if (faces != null) {
            Message message = handler.obtainMessage();
            message.what = 0;
            message.obj = faces;
            message.sendToTarget();
        }
    }
}
