/*
 * Top bar handler for the new-message settings screen: the top button closes the activity, and the
 * action text has no effect.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.pp.common.view.TopBarListener;

/**
 * 新消息设置-顶部按钮监听
 *
 */
class NewMessageTopListener implements TopBarListener {
	final SettingNewMessageActivity activity;

	NewMessageTopListener(SettingNewMessageActivity activity){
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
