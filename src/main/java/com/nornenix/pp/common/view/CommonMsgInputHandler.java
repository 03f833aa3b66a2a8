/*
 * On message 0, hides the message input view and then tells its dismiss listener, if one is set.
 */
package com.nornenix.pp.common.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CommonMsgInputHandler extends Handler {
	final CommonMsgInputView view;
	CommonMsgInputHandler(CommonMsgInputView paramCommonMsgInputView) {
		this.view = paramCommonMsgInputView;
	}

	@Override
	public void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 0:
			// INVISIBLE keeps the view's layout space, unlike GONE.
			this.view.setVisibility(View.INVISIBLE);
			if (this.view.dismissListener != null)
				view.dismissListener.onActionTriggered();
		}
	}
}
