/*
 * Click handler that dismisses the activity's alert dialog, and does nothing when no dialog has
 * been created.
 */
package com.nornenix.pp.ui.user;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	DismissDialogClickListener(MainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.alertDialog != null){
			activity.alertDialog.dismiss();
		}
	}
	
}
