/*
 * Closes the dialog first and then forwards the click to the wrapped listener, if any. Without a
 * listener, cancelling just dismisses it.
 */
package com.nornenix.pp.common.view;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final View.OnClickListener listener;
	DialogCancelClickListener(Dialog paramDialog,
			View.OnClickListener paramOnClickListener) {
		this.dialog = paramDialog;
		this.listener = paramOnClickListener;
	}

	@Override
	public void onClick(View paramView) {
		this.dialog.dismiss();
		if (this.listener != null)
			this.listener.onClick(paramView);
	}
}
