/*
 * Android passes the text being inserted as source[start, end). Returning null accepts it
 * unchanged, and a returned string replaces it.
 */
package com.nornenix.pp.ui.user;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nornenix.util.ToastUtil;

/**
 * Lets only letters and digits into a password field; anything else is dropped with a tip.
 */
class AlphanumericPasswordFilter implements InputFilter {
	private final Context context;

	AlphanumericPasswordFilter(Context context) {
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		for (int i = start; i < end; i++) {
			char c = source.charAt(i);
			// Only ASCII letters and digits pass, so accented or other non-ASCII letters are
			// dropped too.
			if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				kept.append(c);
			}
		}
		// Deletions insert nothing, so 0 equals 0 and they pass without a tip. Pasting "ab#1"
		// returns "ab1" and shows the tip.
		if (kept.length() == end - start) {
			return null;
		}
		ToastUtil.showToast(context, "密码只能包含字母和数字");
		return kept.toString();
	}
}
