/*
 * Receives the result of deleting a baby on the baby info page. what 1 means success and what 2
 * means failure, with error details carried in the message.
 */
package com.nornenix.pp.ui.baby;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.util.ToastUtil;

class BabyInfoHandler extends Handler {

    final BabyInfoActivity activity;

    BabyInfoHandler(BabyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case 1:
                //点击删除时
                ToastUtil.showToast(this.activity.context, "删除宝宝成功");
                // Both flags are set before finishWithResult, so they are already in place when
                // the page closes.
                this.activity.deleted = true;
                CacheKeys.dynamicRefreshPending = true;
                this.activity.finishWithResult();
                break;
            case 2:
                this.activity.progressDialog.close();
                // The whole message goes to ResultHandler along with the fallback text.
                ResultHandler.handleErrorWithText(this.activity.context,"删除宝宝失败", msg);
                break;

        }
    }
}
