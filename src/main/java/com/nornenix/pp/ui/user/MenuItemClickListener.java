/*
 * Handles the choice made in DetailActivity's "more" menu dialog, dismissing the dialog on every
 * choice and on cancel. When the activity's scope is 1, index 0 edits the record and index 1 asks
 * to delete it; in any other scope every index asks to delete. Editing is refused with a toast
 * unless the current user is the record's publisher. The type of the first media item picks the
 * editor screen, and the detail screen finishes once the editor is started.
 */
package com.nornenix.pp.ui.user;

import android.app.Dialog;
import android.content.Intent;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.CommonMenuListener;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.pp.ui.gallery.PhotoListModifyActivity;
import com.nornenix.pp.ui.record.RecordModifyReleaseActivity;

class MenuItemClickListener implements CommonMenuListener {
	private final Dialog dialog;
	final DetailActivity activity;

	MenuItemClickListener(DetailActivity activity, Dialog dialog) {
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

		if (activity.scope == 1) {
			switch (index) {
			case 0: // 编辑当前记录
				// Compares the record's uid with the signed-in user's uid; a null record uid would
				// throw here, outside the try block.
				if (!activity.growItem.getUid().equals(AppContext.currentUser.getUid())) {
					ToastUtil.showToast(activity.context, "非发布者本人无法编辑");
					break;
				}
				try {
					// A record with no media or a null media list starts no editor and leaves the
					// detail screen open.
					if (activity.growItem.getMediaList() != null && activity.growItem.getMediaList().size() > 0) {
						Intent intent = new Intent();
						// A PhotoInfo first item sends the record to the photo list editor with
						// mediaType 0; any other media type goes to the record release editor.
						if (activity.growItem.getMediaList().get(0) instanceof PhotoInfo) {
							intent.setClass(activity.context, PhotoListModifyActivity.class);
							intent.putExtra("growItem", activity.growItem);
							intent.putExtra("mediaType", 0);
							activity.startActivity(intent);
						} else {
							intent.setClass(activity.context, RecordModifyReleaseActivity.class);
							intent.putExtra("growItem", activity.growItem);
							activity.startActivity(intent);
						}
						// The detail screen closes after the editor starts, so it will not show
						// stale data when the user comes back.
						activity.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1: // 删除当前记录
				activity.confirmDelete();
				break;
			}
		} else {
			activity.confirmDelete();
		}
	}
}
