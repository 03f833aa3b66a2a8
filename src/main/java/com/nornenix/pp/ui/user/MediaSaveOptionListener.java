package com.nornenix.pp.ui.user;

import android.app.Dialog;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommonMenuListener;

/**
 * The viewer's menu: "保存到本地", then "删除" when the record is the user's own in scope 1, then
 * "取消" (as MediaViewActivity.showMenu lists them).
 */
class MediaSaveOptionListener implements CommonMenuListener {
	final MediaViewActivity activity;
	private final Dialog dialog;

	MediaSaveOptionListener(MediaViewActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void onItemSelected(int index) {
		dialog.dismiss();
		// Index 1 means 删除 only when the menu offered it, and 取消 otherwise; this check keeps a
		// cancel from deleting.
		boolean canDelete = AppContext.currentUser.getUid().equals(activity.growItem.getUid()) && activity.scope == 1;
		if (index == 0) {
			// Saves the page on screen on its own thread, since it may download.
			new MediaSaveThread(activity, activity.growItem.getMediaList().get(activity.position)).start();
		} else if (index == 1 && canDelete) {
			activity.confirmDelete();
		}
	}
}
