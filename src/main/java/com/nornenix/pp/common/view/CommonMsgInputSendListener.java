/*
 * Sends the trimmed input text to the view's listener, then clears the field and its hint and
 * hides the input.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class CommonMsgInputSendListener implements View.OnClickListener {
final CommonMsgInputView view;
	CommonMsgInputSendListener(CommonMsgInputView paramCommonMsgInputView) {
		this.view = paramCommonMsgInputView;
	}

	@Override
	public void onClick(View paramView) {
		String str = view.inputEdit.getText().toString().trim();
		// Blank or whitespace-only input does nothing. Otherwise the field is cleared even when no
		// listener is set.
		if (!"".equals(str.trim())) {
			if (this.view.iListener != null)
				view.iListener.onSendMessage(str);
			view.inputEdit.setHint("");
			view.inputEdit.setText("");
			view.hideInput();
		}
	}
}
