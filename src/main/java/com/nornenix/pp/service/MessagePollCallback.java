/*
 * Callback for one poll made by MessagePollThread: when the result holds at least one message it
 * posts a single auto-cancelling notification that opens MessageActivity with the service's user
 * attached; failures and server errors are ignored. It reaches the notification manager, context
 * and user through the thread's service.
 */
package com.nornenix.pp.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.nornenix.pp.R;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.MessageInfo;
import com.nornenix.pp.model.ParserMessageInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.ui.user.MessageActivity;

class MessagePollCallback implements ResultCallback {

    final MessagePollThread thread;

    MessagePollCallback(MessagePollThread thread) {
        this.thread = thread;
    }

    public void onSuccess(ParserResult result) {
        ParserMessageInfo pmi = (ParserMessageInfo) result;
        if (pmi.getMessageList() != null && pmi.getMessageList().size() > 0) {
            NotificationManager manager = (NotificationManager) thread.service
                    .getSystemService(thread.service.NOTIFICATION_SERVICE);
            // This Notification only supplies the timestamp and auto-cancel flag copied onto the
            // builder result below.
            Notification notification = new Notification(R.drawable.icon_head_baby, "你有新的消息",
                    System.currentTimeMillis());
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // 构建Intent
            Intent myNOtificationIntent = new Intent();
            myNOtificationIntent.putExtra("user", thread.service.user);
            myNOtificationIntent.setClass(thread.service.context, MessageActivity.class);
            myNOtificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code and notification id are both R.string.app_name, so each poll with
            // messages replaces the previous notification and FLAG_UPDATE_CURRENT refreshes the
            // user extra of the existing pending intent.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    thread.service.context, R.string.app_name, myNOtificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification built = new Notification.Builder(thread.service.context)
                    .setSmallIcon(R.drawable.icon_head_baby)
                    .setTicker("你有新的消息")
                    .setWhen(notification.when)
                    .setContentTitle("你有新的消息")
                    .setContentText(((MessageInfo) pmi.getMessageList().get(0)).getmBody())
                    .setContentIntent(contentIntent)
                    .build();
            built.flags = notification.flags;
            notification = built;
            manager.notify(R.string.app_name, notification);
        }
    }

    public void onFailure() {

    }

    public void onServerError(final int errorCode, String errorMessage) {

    }

}
