/*
 * Click listener that closes the dialog it was built with, for the account screen.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final UserInfoAccountActivity owner;
	private final Dialog dialog;

	DialogDismissListener(UserInfoAccountActivity host, Dialog d) {
		this.owner = host;
		dialog = d;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
