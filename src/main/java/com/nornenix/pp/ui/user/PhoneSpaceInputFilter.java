package com.nornenix.pp.ui.user;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps spaces out of a phone number field (a pasted "138 0000 0000" comes in as digits only).
 */
class PhoneSpaceInputFilter implements InputFilter {
	final Context context;

	PhoneSpaceInputFilter(Context context) {
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String text = source.subSequence(start, end).toString();
		// Returning null keeps the input as typed; a lone typed space becomes an empty insert.
		return text.indexOf(' ') < 0 ? null : text.replace(" ", "");
	}
}
