/*
 * Top bar handler for the share settings screen; the top button finishes the activity and the
 * action text has no effect.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * 设置-分享
 * 顶部按钮监听
 */
class ShareTopListener implements TopBarListener {
	final SettingShareActivity activity;

	ShareTopListener(SettingShareActivity activity){
		this.activity=activity;
	}

	@Override
	public void onTopClick() {
		activity.finish();
	}

	@Override
	public void onActionTextClick() {
	}
}
