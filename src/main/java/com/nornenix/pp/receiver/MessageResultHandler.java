/*
 * Callback for the new-message request made by a MessagePullTask: failures and server errors only
 * log, while a non-empty message list raises a status-bar notification and sends in-app refresh
 * broadcasts. It reaches the receiver's preferences and context through the task, and
 * AppContext.currentUser must be set or nothing further happens. The first message alone decides
 * whether the notification is shown, which screen it opens and which broadcast action is sent, and
 * its body becomes the notification text.
 */
package com.nornenix.pp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.StartActivity;
import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.MessageInfo;
import com.nornenix.pp.model.ParserMessageInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.ui.activity.ActivityDynamic;
import com.nornenix.pp.ui.babygroup.ConcernAndFansActivity;
import com.nornenix.pp.ui.user.MainActivity;
import com.nornenix.pp.ui.user.MessageActivity;
import com.nornenix.util.Logger;

/**
 * 处理消息的回调函数
 */
class MessageResultHandler implements ResultCallback {

    final MessagePullTask holder;

    MessageResultHandler(MessagePullTask messagePullTask) {
        holder = messagePullTask;
    }

    @Override
    public void onFailure() {
        Logger.logInfo("PaiPaiMainReceiver", "get messsage failed");
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        Logger.logInfo("PaiPaiMainReceiver", "get messsage error");
    }

    @Override
    public void onSuccess(final ParserResult result) {

        Logger.logInfo("PaiPaiMainReceiver", "get messsage");

        // Both preferences default to true, so notifications stay on until a setting turns them
        // off.
        boolean myBabyContentUpdate = holder.receiver.prefs.getBoolean(
                "myBabyContentUpdate", true);
        boolean myBabyRreceivedCommentsPraise = holder.receiver.prefs.getBoolean(
                "myBabyrReceivedCommentsPraise", true);

        // The cast assumes the request always returns a ParserMessageInfo; any other result type
        // throws ClassCastException.
        ParserMessageInfo pmi = (ParserMessageInfo) result;
        if (pmi.getMessageList() != null && pmi.getMessageList().size() > 0) {

            // Returning here skips the broadcasts as well as the notification, not just the screen
            // jump.
            if (AppContext.currentUser == null) {
                Logger.logError("PaiPaiMainReceiver", "mUser is null , can not jump");
                return;
            }

            // Only the first message's type is read; the types of later messages in the list are
            // never consulted.
            int notifyType = ((MessageInfo) pmi.getMessageList().get(0)).getmType();

            // 根据设置决定是否显示通知，刷新广播照常发送
            boolean showNotification = true;
            // Types 1 and 2 are silenced by the comments and praise setting, and types 7 and 8 by
            // the content update setting; every other type always notifies.
            if (notifyType == 1 || notifyType == 2) {
                if (!myBabyRreceivedCommentsPraise) {
                    showNotification = false;
                }
            }
            if (notifyType == 7 || notifyType == 8) {
                if (!myBabyContentUpdate) {
                    showNotification = false;
                }
            }

            if (showNotification) {
                // 显示通知栏
                NotificationManager manager = (NotificationManager) holder.receiver.context
                        .getSystemService(holder.receiver.context.NOTIFICATION_SERVICE);

                // This Notification only carries the time, flags, vibration and sound, which are
                // copied onto the builder result further down.
                Notification notification = new Notification(R.drawable.icon_head_baby, "你有新的消息",
                        System.currentTimeMillis());
                notification.flags = Notification.FLAG_AUTO_CANCEL;

                // 震动格式二：非重复 - 停顿 - 再震动
                notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE;
                // In Android's vibration pattern the entries alternate wait and vibrate: wait 0
                // ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
                long[] vibrate = { 0, 100, 200, 300 };
                notification.vibrate = vibrate;

                notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;

                // The sound points at one entry of the device's internal audio media store, chosen
                // by the appended path segment.
                Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
                notification.sound = uri;

                // 构建Intent
                Intent myNOtificationIntent = new Intent();

                // 跳转到不同的界面
                if (AppContext.currentUser != null) {// 已登录

                    if (notifyType == 3 || notifyType == 5) {//邀请我
                        Logger.logInfo("PaiPaiMainReceiver", "get invite");

                        // 启动相应的界面
                        myNOtificationIntent.setClass(holder.receiver.context, MessageActivity.class);
                    } else if (notifyType == 10) {//被关注
                        Logger.logInfo("PaiPaiMainReceiver", "get follow me");

                        // 启动相应的界面 关注
                        myNOtificationIntent.putExtra("fromPage", 1);
                        myNOtificationIntent.putExtra("uid", AppContext.currentUser.getUid());
                        myNOtificationIntent.setClass(holder.receiver.context, ConcernAndFansActivity.class);
                    } else if (notifyType == 4) {//同意好友请求
                        Logger.logInfo("PaiPaiMainReceiver", "get agree");

                        myNOtificationIntent.putExtra("isFromPush", true);
                        // 启动相应的界面 好友页面
                        myNOtificationIntent.putExtra("isShowFriend", true);
                        myNOtificationIntent.setClass(holder.receiver.context, MainActivity.class);
                    } else if (notifyType == 6) {//同意亲属请求
                        Logger.logInfo("PaiPaiMainReceiver", "get agree");
                        // 启动相应的界面 亲属页面
                        myNOtificationIntent.putExtra("isFromPush", true);
                        myNOtificationIntent.putExtra("isShowFamily", true);
                        myNOtificationIntent.setClass(holder.receiver.context, MainActivity.class);
                    } else {
                        // 启动相应的界面
                        myNOtificationIntent.setClass(holder.receiver.context, ActivityDynamic.class);
                        myNOtificationIntent.putExtra("isShowRelation", false);
                        myNOtificationIntent.putExtra("isFromPush", true);
                    }

                } else {

                    myNOtificationIntent.setClass(holder.receiver.context, StartActivity.class);

                }

                // NEW_TASK is needed because the activity is started from a notification rather
                // than from an activity; CLEAR_TOP drops any activities above an existing instance
                // of the target.
                myNOtificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // The request code matches the notification id used below, and FLAG_UPDATE_CURRENT
                // rewrites the extras of the existing pending intent, so the latest message always
                // decides the target screen.
                PendingIntent contentIntent = PendingIntent.getActivity(holder.receiver.context, R.string.app_name,
                        myNOtificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                // The notification is built with Notification.Builder and then given the flags,
                // defaults, vibration and sound set on the earlier object.
                Notification built = new Notification.Builder(holder.receiver.context)
                        .setSmallIcon(R.drawable.icon_head_baby)
                        .setTicker("你有新的消息")
                        .setWhen(notification.when)
                        .setContentTitle("你有新的消息")
                        .setContentText(((MessageInfo) pmi.getMessageList().get(0)).getmBody())
                        .setContentIntent(contentIntent)
                        .build();
                built.flags = notification.flags;
                built.defaults = notification.defaults;
                built.vibrate = notification.vibrate;
                built.sound = notification.sound;
                notification = built;

                // Using the same id every time replaces the previous notification, so at most one
                // is shown.
                manager.notify(R.string.app_name, notification);
            }

            // Each pass sends the broadcast chosen by the first message's type, so a list of three
            // messages sends that same broadcast three times.
            for (int i = 0; i < pmi.getMessageList().size(); i++) {
                // 发送 刷新消息 广播

                if (notifyType == 3 || notifyType == 5) {
                    Intent intent = new Intent();
                    intent.setAction("com.nornenix.pp.invite");// 进入邀请列表
                    holder.receiver.context.sendBroadcast(intent);
                } else if (notifyType == 4) {
                    Intent intent = new Intent();
                    intent.setAction("com.nornenix.pp.relation");// 好友
                    intent.putExtra("friendUpdate", true);
                    holder.receiver.context.sendBroadcast(intent);
                } else if (notifyType == 6) {
                    Intent intent = new Intent();
                    intent.setAction("com.nornenix.pp.relation");// 亲属
                    intent.putExtra("familyUpdate", true);
                    holder.receiver.context.sendBroadcast(intent);
                }  else {
                    Intent intent = new Intent();
                    intent.setAction("com.nornenix.pp.dynamic");
                    holder.receiver.context.sendBroadcast(intent);
                }
            }

        }
        
    }
}
