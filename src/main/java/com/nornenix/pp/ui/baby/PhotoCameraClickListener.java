package com.nornenix.pp.ui.baby;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes the new head photo with the camera; the picture goes to temp.jpg on external storage,
 * where onActivityResult(1) of the modify screen reads it back for cropping.
 */
class PhotoCameraClickListener implements View.OnClickListener {
    final BabyInfoModifyActivity activity;
    private final Dialog dialog;

    PhotoCameraClickListener(BabyInfoModifyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Fixed name, so each capture overwrites the previous temp.jpg.
        File cameraFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        // Request code 1 marks the camera result in onActivityResult and must match there.
        activity.startActivityForResult(intent, 1);
        dialog.dismiss();
    }
}
