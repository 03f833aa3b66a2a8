/*
 * Turns the edit page's network callbacks into UI changes on the handler's thread.
 * BabyModifyLoadCallback posts 0 or 1 for a save, BabyModifyUploadCallback posts 2 when the head
 * upload fails, and BabyModifyDeleteCallback posts 3 or 4 for a delete. Success closes the loading
 * dialog and calls returnResult with false after a save or true after a delete.
 */
package com.nornenix.pp.ui.baby;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.common.image.ResultHandler;
import com.nornenix.util.ToastUtil;

class BabyInfoModifyHandler extends Handler {

    final BabyInfoModifyActivity activity;

    BabyInfoModifyHandler(BabyInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ToastUtil.showToast(this.activity.context, "修改宝宝信息成功");
                this.activity.loadingDialog.close();
                activity.returnResult(false);
                break;
            case 1:
                ResultHandler.handleErrorWithText(this.activity.context, "修改宝宝信息失败", msg);
                activity.loadingDialog.close();
                // Re-enabling the OK button lets the user retry the save.
                activity.okButton.setEnabled(true);
                break;
            case 2:
                // Redraws the head from the baby's stored URL, falling back to the placeholder.
                // This replaces the preview of the image that failed to upload.
                ImageLoader.getInstance(this.activity.context).displayHeadWithPlaceholder(this.activity.headView,
                        this.activity.baby.getHead(), R.drawable.icon_head_baby);
                ToastUtil.showToast(this.activity.context, "修改宝宝头像失败");
                break;
            case 3:
                ToastUtil.showToast(this.activity.context, "删除宝宝成功");
                this.activity.loadingDialog.close();
                activity.returnResult(true);
                break;
            case 4:
                ResultHandler.handleErrorWithText(this.activity.context, "删除宝宝失败", msg);
                activity.loadingDialog.close();
                break;
        }
    }
}
