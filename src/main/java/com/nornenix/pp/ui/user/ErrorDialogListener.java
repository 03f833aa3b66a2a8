package com.nornenix.pp.ui.user;

import android.view.View;
import android.widget.EditText;

import com.nornenix.pp.R;

/**
 * The button of the "wrong code" dialog (the dialog closes itself): the wrong code is cleared for
 * a new try.
 */
class ErrorDialogListener implements View.OnClickListener {
	final VilidCodeConfirmActivity activity;

	ErrorDialogListener(VilidCodeConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the code field is cleared, which leaves the screen ready for another entry.
	 */
	@Override
	public void onClick(View v) {
		((EditText) activity.findViewById(R.id.register_verifacation_number_et)).setText("");
	}
}
