/*
 * Top-bar listener for the weight screen. The back item asks whether to save, with
 * WeightDiscardClickListener finishing and WeightSaveClickListener saving, while the action text
 * saves at once.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.TopBarListener;

class WeightBackListener implements TopBarListener {
	final RecordWeightActivity activity;

	WeightBackListener(RecordWeightActivity activity1) {
		this.activity = activity1;
	}

	@Override
	public void onTopClick() {
		ConfirmDialog.show(activity.context, "提示", "是否保存更改", "取消", "确定",
				new WeightDiscardClickListener(this), new WeightSaveClickListener(this));
	}

	@Override
	public void onActionTextClick() {
		activity.save();
	}
}
