/*
 * Handles the save-draft menu on the release screen. Cancel or any choice dismisses the dialog.
 * Item 0 stores the current grow item as JSON in preferences and item 1 removes that stored entry;
 * both then clear PhotoManager's photos and cancel the release.
 */
package com.nornenix.pp.ui.gallery;

import android.app.Dialog;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.image.GrowItemJsonConverter;
import com.nornenix.pp.common.view.CommonMenuListener;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.GrowItemInfo;

class ReleaseDialogListener implements CommonMenuListener {
	final PhotoVideoReleaseActivity activity;
	private final Dialog dialog;

	ReleaseDialogListener(PhotoVideoReleaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

	@Override
	public void onItemSelected(int position) {
		dialog.dismiss();
		// The item is built and converted before the switch, so this happens for every position,
		// including positions that do nothing.
		GrowItemInfo growItem = activity.buildGrowItem();
		String jsonString = GrowItemJsonConverter.toJson(growItem);
		switch (position) {
		case 0:
			// The key joins the item's uid, bid and "record_modify", so each uid and bid pair has
			// a single draft slot, which case 1 removes with the same key. commit writes
			// synchronously before the release is cancelled.
			AppContext.getPreferences().edit().putString(CacheKeys.joinKey3(growItem.getUid(), growItem.getBid(), "record_modify"), jsonString).commit();
			PhotoManager.getInstance().clearPhotos();
			activity.cancelRelease();
			break;
		case 1:
			AppContext.getPreferences().edit().remove(CacheKeys.joinKey3(growItem.getUid(), growItem.getBid(), "record_modify")).commit();
			PhotoManager.getInstance().clearPhotos();
			activity.cancelRelease();
			break;
		// Any other position only dismisses the dialog.
		default:
			break;
		}
	}
}
