/*
 * Dismisses the dialog, then runs the optional wrapped listener with the clicked view. With a null
 * listener, the button only closes the dialog.
 */
package com.nornenix.pp.common.view;

import android.app.Dialog;
import android.view.View;

class DialogActionClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final View.OnClickListener listener;
	DialogActionClickListener(Dialog paramDialog,
			View.OnClickListener paramOnClickListener) {
		this.dialog = paramDialog;
		this.listener = paramOnClickListener;
	}

	@Override
	public void onClick(View paramView) {
		dialog.dismiss();
		if (this.listener != null)
			this.listener.onClick(paramView);
	}
}
