/*
 * Handler on the given looper that applies download events to the UpdateService: what 0 shows obj
 * as a toast, 4 removes the progress notification, 3 redraws it from service.progress, and 2
 * resets progress, removes the notification, installs the File carried in obj and stops the
 * service. Other codes are ignored.
 */
package com.nornenix.pp.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornenix.pp.R;
import com.nornenix.util.ToastUtil;

import java.io.File;

class UpdateHandler extends Handler {
    final UpdateService service;

    private Context context;

    public UpdateHandler(UpdateService updateService, Looper looper, Context context) {
        super(looper);
        service = updateService;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(context, msg.obj.toString());
                    break;
                case 4:
                    service.notificationManager.cancel(service.notificationId);
                    break;
                case 2:
                    // Resetting to 0 puts the value the download thread compares against for its
                    // 3-point threshold back at the start.
                    service.progress = 0;
                    service.notificationManager.cancel(service.notificationId);
                    service.installApk((File)msg.obj, context);
                    // stopSelf follows installApk, so the install is started while the service is
                    // still running.
                    service.stopSelf();
                    break;
                case 3:
                    // The percent comes from service.progress rather than msg.obj; the download
                    // thread sets that field before sending the message.
                    service.remoteViews.setTextViewText(R.id.tv_update_process, "已下载" + service.progress + "%");
                    service.remoteViews.setProgressBar(R.id.pb_update_download, 100, service.progress, false);
                    service.notification.contentView = service.remoteViews;
                    service.notificationManager.notify(service.notificationId, service.notification);
                    break;
            }
        }
    }

}
