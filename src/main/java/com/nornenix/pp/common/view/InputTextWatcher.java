/*
 * Runs after every edit of CommonMsgInputView's text and sets its send view's enabled state; text
 * of only spaces or line breaks keeps it disabled.
 */
package com.nornenix.pp.common.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while the input holds more than blanks.
 */
class InputTextWatcher implements TextWatcher {
	final CommonMsgInputView view;
	InputTextWatcher(CommonMsgInputView paramCommonMsgInputView) {
		this.view = paramCommonMsgInputView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		view.commitView.setEnabled(s.toString().trim().length() > 0);
	}
}
