package com.nornenix.pp.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.nornenix.pp.R;

/**
 * One-button message dialog: the button closes it, then runs the listener if one is given.
 */
public class MessageDialog {

	public static void showMessage(Context context, String title, String message, String buttonText,
			OnClickListener listener) {
		Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		CommonMessageBoxView box = ConfirmDialog.createBox(context, title, message);
		box.setCancleVisiable(View.GONE);
		box.setOkText(buttonText);
		// The same box as ConfirmDialog's one-button dialog, with a different click wrapper.
		box.setOkOnclickListener(new DialogActionClickListener(dialog, listener));
		ConfirmDialog.showBox(dialog, box);
	}
}
