/*
 * Turns step-two network callbacks into UI changes on the handler's thread. BabyStep2AddCallback
 * posts 0 or 1 for the add request, and BabyStep2UploadCallback posts 3 or 2 for the head upload.
 * Upload messages only show a toast, while add messages also close the progress dialog.
 */
package com.nornenix.pp.ui.baby;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.pp.manager.BabyListManager;
import com.nornenix.util.ToastUtil;

class BabyStep2Handler extends Handler {

    final AddBabyStep2Activity activity;

    BabyStep2Handler(AddBabyStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.progressDialog.close();
                ToastUtil.showToast(this.activity.context, R.string.str_add_baby2_add_baby_success);
                Intent intent = new Intent();
                // The new baby goes into BabyListManager before the share page starts.
                BabyListManager.getInstance().addBaby2(this.activity.babyInfo);
                intent.setClass(this.activity.context, BabyShareActivity.class); //跳转到BabyShareActivity
                activity.startActivity(intent);
                // Finishing step two means that going back from the share page skips this form.
                this.activity.finish();
                break;
            case 1:
                this.activity.progressDialog.close();
                ResultHandler.handleErrorWithText(this.activity.context, "添加失败", msg);
                // Re-enables the OK view so the add can be retried.
                this.activity.okView.setEnabled(true);
                break;
            case 2:
                ToastUtil.showToast(this.activity.context, R.string.str_add_baby2_upload_head_failed);
                break;
            case 3:
                ToastUtil.showToast(this.activity.context, R.string.str_add_baby2_upload_head_success);
                break;
        }
    }
}
