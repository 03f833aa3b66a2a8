/*
 * Wraps a menu listener so that a cancel or an item choice first dismisses the dialog. It then
 * passes the same call on when a delegate was given; the dialog must be non-null.
 */
package com.nornenix.pp.common.view;

import android.app.Dialog;

class CommonMenuDialogListener implements CommonMenuListener {
	private final CommonMenuListener delegate;
	private final Dialog dialog;
	
	CommonMenuDialogListener(Dialog dialog, CommonMenuListener paramCommonMenuListener) {
		this.dialog = dialog;
		this.delegate = paramCommonMenuListener;
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
		if (this.delegate != null) {
			this.delegate.onCancel();
		}
	}

	@Override
	public void onItemSelected(int position) {
		dialog.dismiss();
		if (this.delegate != null) {
			this.delegate.onItemSelected(position);
		}
	}
}
