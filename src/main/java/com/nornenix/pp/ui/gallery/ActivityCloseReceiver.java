/*
 * Closes the albums activity when one of three broadcast callbacks arrives: a photo-story release
 * success, a release cancel, or a record update that carries a true recordAdd extra.
 */
package com.nornenix.pp.ui.gallery;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class ActivityCloseReceiver extends PaipaiBroadCastReceiver {
	final AlbumsActivity activity;

	ActivityCloseReceiver(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoStoryReleaseSuccess(Context context, Intent intent) {
		activity.finish();
	}

	@Override
	public void onRecordUpdate(Context context, Intent intent) {
		// A record update without the extra, or with it set to false, leaves the activity open.
		if (intent.getBooleanExtra("recordAdd", false)) {
			activity.finish();
		}
	}

	@Override
	public void onReleaseCancel(Context context, Intent intent) {
		activity.finish();
	}
}
