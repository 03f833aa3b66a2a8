/*
 * Runnable that shows the delete label followed by the selection count; three selected photos give
 * "删除 (3)".
 */
package com.nornenix.pp.ui.gallery;

class DeleteCountUpdater implements Runnable {
	final AlbumsActivity activity;

	DeleteCountUpdater(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.selectRangeTv.setText("删除"+" (" + activity.selectedPhotos.size() + ")");
	}
}
