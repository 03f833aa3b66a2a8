/*
 * Opens DetailActivity for a tapped grid item, passing scope 2 and the item's tid.
 */
package com.nornenix.pp.ui.babygroup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.ui.user.DetailActivity;

class MediaItemClickListener implements AdapterView.OnItemClickListener {
	final UserInfoDetailActivity activity;

	MediaItemClickListener(UserInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("scope", 2);
		// The item is read from mediaList at the grid position, so this relies on the grid showing
		// mediaList's items in the same order from its start.
		intent.putExtra("tid", ((MediaInfo) activity.mediaList.get(position))
				.getTid());
		activity.startActivity(intent);
	}
}
