/*
 * onStartCommand reads the url extra, posts an ongoing notification built from the
 * notification_update layout, creates an UpdateHandler on the main looper and starts
 * UpdateDownloadThread on the url. Both helpers are given this service, and the progress, file and
 * canceled fields are package-visible; onDestroy sets canceled.
 */
package com.nornenix.pp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.nornenix.pp.R;

import java.io.File;

/**
 * 下载新版本安装包，通知栏显示下载进度，下载完成后安装
 */
public class UpdateService extends Service {

    NotificationManager notificationManager;
    Notification notification;
    RemoteViews remoteViews;
    /**
     * The layout id is reused as the notification id, so each notify call replaces the same entry.
     */
    final int notificationId = R.layout.notification_update;
    Handler handler;
    /** 下载的安装包 */
    File apkFile;
    boolean canceled = false;
    /** 已下载的百分比 */
    int progress = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_update);
        remoteViews.setTextViewText(R.id.tv_update_process, "已下载" + progress + "%");
        remoteViews.setProgressBar(R.id.pb_update_download, 100, progress, false);
        notification = new Notification.Builder(this).setSmallIcon(R.drawable.logo)
                .setTicker("开始下载更新").setWhen(System.currentTimeMillis())
                .setOngoing(true).setContent(remoteViews).build();
        notificationManager.notify(notificationId, notification);

        handler = new UpdateHandler(this, Looper.getMainLooper(), this);
        handler.obtainMessage(0, "开始下载更新").sendToTarget();
        new UpdateDownloadThread(this, url).start();
        // NOT_STICKY: if the process is killed, the system does not recreate the service, so an
        // interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * 安装下载好的安装包
     */
    void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // Needed because the given context may be a service, which cannot start an activity
        // without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        canceled = true;
        super.onDestroy();
    }

}
