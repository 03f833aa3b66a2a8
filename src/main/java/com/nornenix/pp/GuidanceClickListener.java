/*
 * Handles taps on a guidance image but acts only when currentPage is the last index, for example 4
 * of five images. A logged-in user just leaves the guide. Otherwise if_install is written as
 * false, so StartupTask skips the guide on later launches, and StartActivity is opened again.
 */
package com.nornenix.pp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

class GuidanceClickListener implements View.OnClickListener {
	final GuidancePageActivity activity;

	private ImageView imageView = null;

	public GuidanceClickListener(GuidancePageActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = null;

		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentPage == activity.guideImages.length - 1) {
			if (AppContext.getCurrentUser() != null) {
				activity.finish();
			} else {
				activity.prefs.edit().putBoolean("if_install", false).commit();
				Intent intent = new Intent();
				intent.setClass(activity, StartActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
