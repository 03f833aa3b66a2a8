/*
 * Player callbacks for a recording item. On completion or error they stop the playing animation,
 * show its first frame again and clear the icon's animation. Errors are also logged and shown as a
 * toast.
 */
package com.nornenix.pp.common.view;

import com.nornenix.pp.manager.PlayerListener;
import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;

class RecordPlayListener implements PlayerListener {
	final ItemRecordView view;
	RecordPlayListener(ItemRecordView paramItemRecordView) {
		this.view = paramItemRecordView;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		Logger.logError("ItemRecordView","play audio error : " + errorCode + "-" + errorMessage);
		// An empty recording path gets its own message, separate from a plain playback failure.
		if (StringUtils.isEmpty(view.path)) {
			ToastUtil.showToast(view.context, "录音连接为空,未发送或正在上传!");
		}else{
			ToastUtil.showToast(view.context, "播放录音失败");
		}
		if (view.playingAnimation != null)
			try {
				view.playingAnimation.stop();
				view.playingAnimation.selectDrawable(0);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		view.playingIcon.clearAnimation();
	}

	@Override
	public void onCompleted() {
		if (view.playingAnimation != null)
			try {
				view.playingAnimation.stop();
				view.playingAnimation.selectDrawable(0);
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		view.playingIcon.clearAnimation();
	}
}
