/*
 * onClick opens an image picker over external-storage images with request code 2, through the
 * activity so its onActivityResult gets the chosen image, then dismisses the choice dialog.
 */
package com.nornenix.pp.ui.baby;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks the new head photo from the gallery; onActivityResult(2) of the modify screen crops it.
 */
class PhotoGalleryClickListener implements View.OnClickListener {
    final BabyInfoModifyActivity activity;
    private final Dialog dialog;

    PhotoGalleryClickListener(BabyInfoModifyActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Code 2 is what separates this result from the camera's code 1.
        activity.startActivityForResult(intent, 2);
        dialog.dismiss();
    }
}
