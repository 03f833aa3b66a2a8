package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Avatar from the camera: the photo goes to temp.jpg at the root of external storage, where the
 * account screen's result 5 reads it for cropping.
 */
class CameraChoiceListener implements View.OnClickListener {
	final UserInfoAccountActivity owner;
	private final Dialog dialog;

	CameraChoiceListener(UserInfoAccountActivity host, Dialog d) {
		this.owner = host;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		// The name is fixed, so each capture replaces the previous temp.jpg.
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the photo to this file, and result 5 reads it from there.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
		owner.startActivityForResult(intent, 5);
		// The dialog is dismissed after the camera is launched.
		dialog.dismiss();
	}
}
