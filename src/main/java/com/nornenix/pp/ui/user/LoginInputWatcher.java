/*
 * Shows the phone field's clear icon while the phone field has text, and changes the login button
 * colour only in two clear-cut cases.
 */
package com.nornenix.pp.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.nornenix.pp.R;

/**
 * 登录界面输入检查类
 */
class LoginInputWatcher implements TextWatcher {

	final LoginActivity owner;

	LoginInputWatcher(final LoginActivity activity) {
		owner = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With both fields empty the button is dimmed, and with both filled it turns white. When
		// just one is empty the colour is left as it was, so phone "1" with password "" changes
		// nothing here.
		if ("".equals(owner.phoneEdit.getText().toString())) {
			owner.clearPhoneImage.setVisibility(View.GONE);
			if ("".equals(owner.passwordEdit.getText().toString())) {
				owner.submitButton.setTextColor(owner.getResources().getColor(
						R.color.color_white_alpha4));
			}
		} else {
			owner.clearPhoneImage.setVisibility(View.VISIBLE);
			if (!"".equals(owner.passwordEdit.getText().toString())) {
				owner.submitButton.setTextColor(owner.getResources().getColor(
						R.color.color_white));
			}
		}
	}
}
