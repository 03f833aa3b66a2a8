/*
 * onCreate loads the saved user from the paipai prefs and, only if one exists, sets running and
 * starts MessagePollThread with this service. onDestroy clears running, the flag shared with that
 * thread. Every client that binds gets the single MessageBinder.
 */
package com.nornenix.pp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.util.PrefsUtil;

/**
 * 每隔60秒拉取一次新消息，有新消息时显示通知
 */
public class MessageService extends Service {

    Context context;
    UserInfo user;
    ServerDataManager messageManager;
    /**
     * volatile so the poll thread sees the write made in onDestroy.
     */
    volatile boolean running = false;

    private final MessageBinder binder = new MessageBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        messageManager = ServerDataManager.getInstance(this);
        user = (UserInfo) PrefsUtil.getObject(this, "paipai", "userinfo");
        if (user != null) {
            running = true;
            new MessagePollThread(this).start();
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

}
