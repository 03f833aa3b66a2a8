package com.nornenix.pp.ui.user;

import android.view.View;

/**
 * The delete dialog's cancel button: the dialog closes itself, nothing else happens.
 */
class MediaViewEmptyClickListener implements View.OnClickListener {
	final MediaViewActivity activity;

	MediaViewEmptyClickListener(MediaViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Empty body: a cancel leaves the media and the pager as they are.
	 */
	@Override
	public void onClick(View v) {
	}
}
