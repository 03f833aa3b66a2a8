/*
 * Click handler that sets the selection label to the delete text and then starts a
 * DeleteFilesThread, which reaches the activity through this listener's field.
 */
package com.nornenix.pp.ui.gallery;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final AlbumsActivity activity;

	DeleteClickListener(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectRangeTv.setText("删除");
		DeleteFilesThread thread = new DeleteFilesThread(this);
		thread.start();
	}
}
