/*
 * Click handler that closes the lead dialog and opens PhotographShotActivity. leadDialog must
 * already exist, or dismiss() throws.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.ui.camera.PhotographShotActivity;

class PhotographClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	PhotographClickListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.leadDialog.dismiss();
		activity.startActivity(new Intent(activity.context, PhotographShotActivity.class));
	}
}
