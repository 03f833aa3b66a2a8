/*
 * Handles the send button of the feedback input. Content that is empty after trimming only shows a
 * toast. Other content goes to submitFeedback, and then the request manager is re-initialised for
 * this activity.
 */
package com.nornenix.pp.ui.setting;

import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.view.CommentInputListener;

class FeedbackSubmitListener implements CommentInputListener {
	final SettingFeedbackActivity activity;

	FeedbackSubmitListener(SettingFeedbackActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSendMessage(String content) {
		// Trimming means input made only of spaces counts as empty.
		if("".equals(content.trim())) {
			ToastUtil.showToast(activity.self, R.string.str_setting_feedback_no_null_content);
		}else{
			activity.submitFeedback(content);
			// The re-init is skipped when no request manager exists.
			if(activity.requestManager!=null)
				activity.requestManager.init(2131,activity);
		}
	}
}
