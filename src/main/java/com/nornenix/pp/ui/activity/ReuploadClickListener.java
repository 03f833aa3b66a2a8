/*
 * Retries the upload: the progress view returns to its uploading state, and startUpload restarts
 * from the first item with zeroed counters.
 */
package com.nornenix.pp.ui.activity;

import android.view.View;

class ReuploadClickListener implements View.OnClickListener {
    final MakePhotoListActivity activity;

    ReuploadClickListener(MakePhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressView.showUploadingState();
        activity.startUpload();
    }
}
