/*
 * Top-bar handler. The back item opens a confirm dialog built with DiscardClickListener and
 * SaveClickListener for its two buttons, both sharing this callback's activity. The action text
 * saves straight away with no prompt.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.pp.common.view.TopBarListener;

class SaveDialogCallback implements TopBarListener {
    final RecordHeightActivity activity;

    SaveDialogCallback(RecordHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        ConfirmDialog.show(activity.context, "提示", "是否保存更改", "取消", "确定", new DiscardClickListener(this), new SaveClickListener(this));
    }

    @Override
    public void onActionTextClick() {
        activity.save();
    }
}
