/*
 * Runnable that resets the albums selection label to the select-all text "全部".
 */
package com.nornenix.pp.ui.gallery;

class SelectAllLabelUpdater implements Runnable {
	final AlbumsActivity activity;

	SelectAllLabelUpdater(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.selectRangeTv.setText("全部");
	}
}
