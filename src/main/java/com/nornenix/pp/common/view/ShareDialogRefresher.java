/*
 * Polls for rotation once a second. When the window's orientation differs from the one last
 * applied, it resets the grid to 3 or 6 columns and redraws it.
 */
package com.nornenix.pp.common.view;

class ShareDialogRefresher implements Runnable {

	final ShareDialog dialog;

	ShareDialogRefresher(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		int oldOrientation = dialog.orientation;
		int currentOrientation = dialog.currentOrientation();
		if (currentOrientation != oldOrientation) {
			if (currentOrientation == 0) {
				dialog.gridView.setNumColumns(3);
			} else {
				dialog.gridView.setNumColumns(6);
			}
			
			dialog.orientation = currentOrientation;
			ShareItemAdapter adapter = (ShareItemAdapter) dialog.gridView.getAdapter();
			adapter.notifyDataSetChanged();
		}
		
		// Reposts itself every time, so the loop ends only when the dismiss listener removes it.
		dialog.handler.postDelayed(this, 1000);
	}
}
