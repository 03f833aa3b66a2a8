/*
 * Top-bar actions for the release screen. Back asks to save a draft when photos are present and
 * otherwise cancels the release. The action text submits, first calling dataManager.init with 1404
 * when NetworkUtil reports a network type other than 0 and a dataManager exists.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.util.NetworkUtil;

class ReleaseActionCallback implements TopBarListener {
	final PhotoVideoReleaseActivity activity;

	ReleaseActionCallback(PhotoVideoReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopClick() {
		if (activity.photoList != null && activity.photoList.size() > 0) {
			activity.confirmSaveDraft();
		} else {
			activity.cancelRelease();
		}
	}

	@Override
	public void onActionTextClick() {
		if (NetworkUtil.getNetworkType(activity.context) != 0) {
			if (null != activity.dataManager) {
				activity.dataManager.init(1404, activity.context);
			}
		}
		// submitRelease runs even when the network check or the init call is skipped.
		activity.submitRelease();
	}
}
