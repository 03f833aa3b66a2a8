package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Avatar from the gallery: the picked image comes back to the account screen as result 6.
 */
class GalleryChoiceListener implements View.OnClickListener {
	final UserInfoAccountActivity owner;
	private final Dialog dialog;

	GalleryChoiceListener(UserInfoAccountActivity host, Dialog d) {
		this.owner = host;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		// ACTION_PICK on the external images URI lets the user choose one picture.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		owner.startActivityForResult(intent, 6);
		// The dialog is dismissed after the picker starts, so it is gone when result 6 arrives.
		dialog.dismiss();
	}
}
