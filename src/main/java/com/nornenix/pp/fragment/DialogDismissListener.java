/*
 * Click listener that only dismisses the dialog it was given; onClick never uses the fragment
 * reference it also holds.
 */
package com.nornenix.pp.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final RelationFragment fragment;
	private final Dialog dlg;
	
	DialogDismissListener(RelationFragment fragment, Dialog dlg) {
		super();
		this.fragment = fragment;
		this.dlg = dlg;
	}

	@Override
	public void onClick(View view) {
		dlg.dismiss();
	}
}
