/*
 * Hides the message input on the Back key (code 4) unless keepVisibleFlag is set.
 */
package com.nornenix.pp.common.view;

import android.view.KeyEvent;
import android.view.View;

class CommonMsgInputKeyListener implements View.OnKeyListener {
final CommonMsgInputView view;
	CommonMsgInputKeyListener(CommonMsgInputView paramCommonMsgInputView) {
		this.view = paramCommonMsgInputView;
	}

	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		if ((paramInt == 4) && (!view.keepVisibleFlag)) {
			this.view.hideInput();
			// Returning true consumes the key. Returning false lets Back reach other handlers, as
			// happens when the flag keeps the input open.
			return true;
		}
		return false;
	}
}
