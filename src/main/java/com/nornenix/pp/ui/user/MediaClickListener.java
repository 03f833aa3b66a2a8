/*
 * Opens MediaViewActivity on the tapped media position of the current record, passing the record,
 * position and the activity's scope.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;

import com.nornenix.pp.common.view.OnPositionChangedListener;

class MediaClickListener implements OnPositionChangedListener {
	final DetailActivity activity;

	MediaClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionChanged(int position) {
		Intent intent = new Intent();
		intent.setClass(activity.context, MediaViewActivity.class);
		intent.putExtra("growItem", activity.growItem);
		intent.putExtra("position", position);
		intent.putExtra("scope", activity.scope);
		// Request code 2 is what DetailActivity will see in onActivityResult when the media viewer
		// returns.
		activity.startActivityForResult(intent, 2);
	}
}
