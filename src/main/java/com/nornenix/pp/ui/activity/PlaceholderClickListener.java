/*
 * Click listener bound to the activity whose onClick is empty, so clicks on its view have no
 * effect.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

	final MakePhotoListActivity activity;

	PlaceholderClickListener(MakePhotoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
