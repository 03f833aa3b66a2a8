package com.nornenix.pp.common.view;

import android.app.Dialog;
import android.content.Context;

import com.nornenix.pp.R;

/**
 * Modal progress dialog showing a CommonLoadingView (spinning icon and message). Like the view,
 * the spinner appears a second after show, so short operations do not flash it.
 */
public class LoadingDialog {

	private Dialog dialog;
	private CommonLoadingView loadingView;

	/**
	 * Replaces a dialog this object is still showing.
	 */
	public void show(Context context, String message) {
		// Dismissing first keeps at most one dialog per object.
		dismiss();
		dialog = new Dialog(context, R.style.dialog_no_frame);
		loadingView = new CommonLoadingView(context);
		loadingView.setBackgroundResource(R.drawable.common_loading_bg);
		dialog.setContentView(loadingView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// The spinner starts only after the dialog is shown.
		loadingView.showLoading(message);
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (loadingView != null) {
			loadingView.hideLoading();
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Both fields are cleared even when the dialog was already hidden, so isShowing turns
		// false and a second dismiss does nothing.
		dialog = null;
		loadingView = null;
	}

	public void close() {
		// Same as dismiss.
		dismiss();
	}
}
