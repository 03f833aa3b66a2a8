/*
 * Dismisses the share dialog when its cancel text is clicked, which also stops the orientation
 * polling.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {

	final ShareDialog dialog;

	ShareDialogCancelListener(ShareDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
