/*
 * Recolours the login button as text changes. It turns white only when both the password and phone
 * fields hold text, and uses the dimmed alpha colour otherwise. For example, phone "1" with
 * password "" gives the dimmed colour, and typing one password character makes it white.
 */
package com.nornenix.pp.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.nornenix.pp.R;

/**
 * 登录按钮输入监听类
 */
class LoginButtonWatcher implements TextWatcher {

	final LoginActivity owner;

	LoginButtonWatcher(final LoginActivity activity) {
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
		// Both fields are read fresh on every change, so the changed text s itself is not used.
		if ("".equals(owner.passwordEdit.getText().toString())) {
			owner.submitButton.setTextColor(owner.getResources().getColor(
					R.color.color_white_alpha4));
		} else if (!"".equals(owner.phoneEdit.getText().toString())) {
			owner.submitButton.setTextColor(owner.getResources().getColor(
					R.color.color_white));
		} else {
			owner.submitButton.setTextColor(owner.getResources().getColor(
					R.color.color_white_alpha4));
		}
	}
}
