/*
 * Builds each dialog fresh per call: createBox prepares a message box with title and message and a
 * hidden prompt, the overloads set up one or two buttons, and showBox makes the box the content of
 * a frameless dialog that an outside touch does not close. The listener wrappers get the dialog so
 * they can close it, and MessageDialog reuses createBox and showBox. showConfirm,
 * showConfirmDialog and showChoice only forward to the matching method.
 */
package com.nornenix.pp.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;

import com.nornenix.pp.R;

import java.util.List;

/**
 * Modal dialogs built on CommonMessageBoxView (title, message, cancel/ok) and CommonMenuView (a
 * list of choices). Every button closes the dialog before its listener, if any, runs.
 */
public class ConfirmDialog {

	/**
	 * Two-button dialog: cancel on the left, ok on the right.
	 */
	public static void show(Context context, String title, String message, String cancelText,
			String okText, OnClickListener cancelListener, OnClickListener okListener) {
		show(context, title, message, -1, cancelText, okText, cancelListener, okListener);
	}

	/**
	 * Two-button dialog whose message uses the given gravity; a gravity of -1 keeps the layout's.
	 */
	public static void show(Context context, String title, String message, int gravity,
			String cancelText, String okText, OnClickListener cancelListener, OnClickListener okListener) {
		Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		CommonMessageBoxView box = createBox(context, title, message);
		if (gravity != -1) {
			box.setMessageTextGravity(gravity);
		}
		box.setCancleText(cancelText);
		box.setCancleOnclickListener(new DialogCancelClickListener(dialog, cancelListener));
		box.setOkText(okText);
		box.setOkOnclickListener(new DialogOkClickListener(dialog, okListener));
		showBox(dialog, box);
	}

	/**
	 * One-button dialog.
	 */
	public static void show(Context context, String title, String message, String okText,
			OnClickListener okListener) {
		Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		CommonMessageBoxView box = createBox(context, title, message);
		// With cancel hidden, ok and the back key are the only ways out, since showBox also turns
		// off closing by an outside touch.
		box.setCancleVisiable(View.GONE);
		box.setOkText(okText);
		box.setOkOnclickListener(new DialogConfirmClickListener(dialog, okListener));
		showBox(dialog, box);
	}

	public static void showConfirm(Context context, String title, String message, String cancelText,
			String okText, OnClickListener cancelListener, OnClickListener okListener) {
		show(context, title, message, cancelText, okText, cancelListener, okListener);
	}

	public static void showConfirmDialog(Context context, String title, String message, String cancelText,
			String okText, OnClickListener cancelListener, OnClickListener okListener) {
		show(context, title, message, cancelText, okText, cancelListener, okListener);
	}

	/**
	 * List of items with a cancel row; the picked position goes to the listener.
	 */
	public static void showListDialog(Context context, String title, List items, CommonMenuListener listener) {
		Dialog dialog = new Dialog(context, R.style.dialog_no_frame);
		CommonMenuView menuView = new CommonMenuView(context, ViewGroup.LayoutParams.MATCH_PARENT);
		// Unlike the message boxes, this dialog does not go through showBox, so it keeps the
		// default outside-touch behaviour.
		menuView.showMenu(title, items, new CommonMenuDialogListener(dialog, listener));
		dialog.setContentView(menuView);
		dialog.show();
	}

	public static void showChoice(Context context, String title, List<String> items, CommonMenuListener listener) {
		showListDialog(context, title, items, listener);
	}

	static CommonMessageBoxView createBox(Context context, String title, String message) {
		CommonMessageBoxView box = new CommonMessageBoxView(context, null);
		box.setTitleText(title);
		box.setMessageText(message);
		// The message is shown disabled and without its background, and the prompt is hidden, so
		// the same box view serves as a plain notice.
		box.setMessageEnable(false);
		box.clearMessageBackground();
		box.setPromptVisibility(View.GONE);
		return box;
	}

	static void showBox(Dialog dialog, CommonMessageBoxView box) {
		dialog.setContentView(box);
		// Set between setContentView and show, so it applies to every box dialog, MessageDialog's
		// included.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
