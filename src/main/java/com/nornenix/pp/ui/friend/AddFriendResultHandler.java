/*
 * Handles the replies that AddFriendCallback posts, on the main thread. For what 0 it closes the
 * progress dialog, shows a sent toast and calls repeat(2) on the activity. For what 1 it closes
 * the progress dialog and reports the error.
 */
package com.nornenix.pp.ui.friend;

import android.os.Handler;
import android.os.Message;

import com.nornenix.util.StringUtils;
import com.nornenix.util.ToastUtil;
import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ResultHandler;

class AddFriendResultHandler extends Handler {
    private final AddFriendsStep3Activity activity;

    AddFriendResultHandler(AddFriendsStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 加为关联人/提交申请成功
                activity.requestHelper.dismiss();
                ToastUtil.showToast(activity.context, R.string.str_apply_send_success);
                // Both branches call repeat(2), so fid being set changes nothing here.
                if (StringUtils.isNotBlank(activity.fid)) {
                    activity.repeat(2);
                    return;
                }
                activity.repeat(2);
                break;
            // Both failure paths of AddFriendCallback land here, and the whole Message goes to
            // handleErrorWithResId together with the send-failed text resource.
            case 1:
                activity.requestHelper.dismiss();
                ResultHandler.handleErrorWithResId(activity.context, R.string.str_send_failed, msg);
                break;

            default:
                break;
        }
    }
}
