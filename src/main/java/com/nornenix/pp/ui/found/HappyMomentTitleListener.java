package com.nornenix.pp.ui.found;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.common.view.TopBarListener;

class HappyMomentTitleListener implements TopBarListener {

	final HappyMomentActivity activity;

	HappyMomentTitleListener(HappyMomentActivity happyMomentActivity) {
		this.activity = happyMomentActivity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}

	@Override
	public void onAdd() {
		if (activity.currentBaby == null) {
			ToastUtil.showToast(activity.context, "宝宝为空");
			return;
		}

		activity.shareGrowth();
	}

}
