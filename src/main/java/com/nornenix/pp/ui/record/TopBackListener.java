/*
 * Handles the record screen's top-bar back action by asking for confirmation, with a stronger
 * warning in state 1 (recording). The action text is ignored, and setupTopView keeps it invisible.
 */
package com.nornenix.pp.ui.record;

import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.TopBarListener;

class TopBackListener implements TopBarListener{
	final RecordActivity activity;
	TopBackListener(RecordActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onTopClick() {
		if(activity.recorder.getPlayState() == 1){
			ConfirmDialog.show(activity.context, "提示", 
			    "正在录音,确定要退出吗?", 
			    "取消", "确定", new ReleaseNoopClickListener(this), new ReleaseCancelClickListener(this));
		}else{
			ConfirmDialog.show(activity.context, "提示", 
				    "你确定要退出录音吗?", 
				    "取消", "确定", new ReleaseEmptyClickListener(this), new ReleaseRetryClickListener(this));
		}
	}
	@Override
	public void onActionTextClick() {}
}
