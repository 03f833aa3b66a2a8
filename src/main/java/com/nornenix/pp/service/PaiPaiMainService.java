/*
 * Service that, when created, asks for a push token by broadcast if none is stored, schedules a
 * repeating alarm broadcasting update_paipai_message every five minutes, and registers a
 * PaiPaiMainReceiver for ACTION_TIME_TICK. The system sends TIME_TICK once a minute and only to
 * receivers registered in code, which is why the receiver is created here rather than declared.
 * onDestroy unregisters that receiver; binding is not supported.
 */
package com.nornenix.pp.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.receiver.PaiPaiMainReceiver;

public class PaiPaiMainService extends Service {

    /** 过滤器 **/
    private IntentFilter intentFilter = null;

    /** TIME_TICK只发给动态注册的接收者 **/
    private PaiPaiMainReceiver timeTickReceiver = null;

    private SharedPreferences preferences = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // token请求处理
        sendTokenRequestIfNeeded();

        // 定时器 定时器间隔 300s获取消息
        scheduleMessageAlarm();

        // 每分钟的疫苗提醒和每5分钟的统计上报
        intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new PaiPaiMainReceiver();
        registerReceiver(timeTickReceiver, intentFilter);

        super.onCreate();

    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 请求push服务器token
     */
    private void sendTokenRequestIfNeeded() {
        preferences = AppContext.getPreferences();
        String token = preferences.getString("aurora_token", "");
        // A missing token reads as the empty default and triggers the request.
        if (token.equals("")) {
            // 发送广播 请求token
            Intent auroraIntent = new Intent();
            auroraIntent.setAction("android.intent.action.reported.TOKEN");
            // setPackage limits the broadcast to receivers in this app.
            auroraIntent.setPackage(getPackageName());
            sendBroadcast(auroraIntent);
        }
    }

    /**
     * 设置消息推送定时器
     */
    private void scheduleMessageAlarm() {
        // 定时获取消息
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent loopIntent = new Intent();
        loopIntent.setAction("update_paipai_message");// 5分钟
        loopIntent.setPackage(getPackageName());

        // Request code 0 with the same action yields the same PendingIntent on each creation, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent sender = PendingIntent
                .getBroadcast(this, 0, loopIntent, PendingIntent.FLAG_IMMUTABLE);
        // 从这一刻起，5分钟触发一次
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + 100, 300000, sender);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(timeTickReceiver);
        super.onDestroy();

    }

}
