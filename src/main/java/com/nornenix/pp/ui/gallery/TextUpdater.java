/*
 * Runnable that sets the albums selection label to the text given at construction, so a label
 * change can be posted as a task.
 */
package com.nornenix.pp.ui.gallery;

class TextUpdater implements Runnable {
	final AlbumsActivity activity;
	private final String text;

	TextUpdater(AlbumsActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.selectRangeTv.setText(text);
	}
}
