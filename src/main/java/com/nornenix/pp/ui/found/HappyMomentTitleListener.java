/*
 * Handles the happy-moment top bar. The back control finishes the screen, and the action text
 * shares growth for the current baby or shows a toast when no baby is selected.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.common.view.TopBarListener;

class HappyMomentTitleListener implements TopBarListener {

	final HappyMomentActivity activity;

	HappyMomentTitleListener(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
		if (activity.currentBaby == null) {
			ToastUtil.showToast(activity.context, "宝宝为空");
			return;
		}

		activity.shareGrowth();
	}

}
