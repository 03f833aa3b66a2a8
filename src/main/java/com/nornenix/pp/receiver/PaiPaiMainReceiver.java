/*
 * Central app receiver that reacts to token-report, message-update or push-message, boot,
 * minute-tick and vaccine-sync broadcasts. Each delivery refreshes the shared context, preferences
 * and API client, and creates or loads the vaccine DAO and stored user when missing. Helper tasks
 * such as MessagePullTask, TokenRetryHandler and DeviceRegistrationTask read these fields through
 * their receiver reference. Push-token upload retries through a delayed handler message while the
 * network or token is missing. Vaccine reminders are written by appendVaccineInfo into a
 * semicolon-separated list for syncVacs, and parseVaccineInfo maps a leading day code back to a
 * reminder label.
 */
package com.nornenix.pp.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;
import com.nornenix.util.PrefsUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.db.VaccineDbManager;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.UserInfo;
import com.nornenix.pp.service.PaiPaiMainService;
import com.nornenix.pp.ui.vaccine.VaccineDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Executors;

/**
 * PaiPai APP全局广播接收者
 */
public class PaiPaiMainReceiver extends BroadcastReceiver {
    SharedPreferences prefs = null;
    Context context = null;
    ServerDataManager apiClient = null;
    VaccineDbManager vaccineDao;
    final String tag = this.getClass().getSimpleName();
    private final String bootCompletedAction = "android.intent.action.BOOT_COMPLETED";
    private final int startDelayMs = 500;
    /** 一分钟 */
    private final int pollIntervalMs = 1 * 60 * 1000;
    UserInfo userInfo = null;
    /**
     * Holds the list most recently loaded from the DAO in syncVaccineInfo for the current baby.
     */
    ArrayList vaccineList;
    /**
     * Incremented by TokenRetryHandler, which stops retrying after five; nothing in this receiver
     * resets it.
     */
    int retryCount = 0;
    // 令牌上报失败时延迟重试
    Handler handler = new TokenRetryHandler(this);
    /** 每隔五分钟轮询 */
    private Runnable timeTickTask = new DeviceRegistrationTask(
            PaiPaiMainReceiver.this);

    private void pullMessages() {
        // Skips the pull when AppContext has no current user, even if userInfo was loaded from
        // preferences.
        if (AppContext.currentUser == null)
            return;
        new Thread(messagePullTask).start();
    }

    /**
     * The same Runnable instance is reused for every pull, each time on a new thread.
     */
    private Runnable messagePullTask = new MessagePullTask(
            PaiPaiMainReceiver.this);

    /**
     * Prefers the token cached in preferences. If that is empty, it asks JPush for the
     * registration ID and caches a non-empty result with a synchronous commit. It returns "" when
     * prefs is null or no ID is available.
     */
    private String getPushToken() {
        String aurora_token = "";
        if (prefs != null) {
            aurora_token = prefs.getString("aurora_token", "");
            if ("".equals(aurora_token) && context != null) {
                aurora_token = JPushInterface.getRegistrationID(context);
                if (!"".equals(aurora_token))
                    prefs.edit()
                            .putString("aurora_token", aurora_token)
                            .commit();
            }
        }
        return aurora_token;
    }

    /**
     * Expects "code rest". Codes 0 to 3 become a day label stored in the md5 field, and any other
     * code falls back to the same-day label. Only the second space-separated token becomes extra,
     * so "2 a b" gives the two-days-before label and extra "a". Input without a space throws
     * ArrayIndexOutOfBoundsException.
     */
    public MediaItem parseVaccineInfo(String vaccinstr) {
        MediaItem mediaItem = new MediaItem();
        String[] vaccinArry = vaccinstr.split(" ");
        if ("0".equals(vaccinArry[0])) {
            mediaItem.setMd5("当天");
        } else if ("1".equals(vaccinArry[0])) {
            mediaItem.setMd5("接种前一天");
        } else if ("2".equals(vaccinArry[0])) {
            mediaItem.setMd5("接种前两天");
        } else if ("3".equals(vaccinArry[0])) {
            mediaItem.setMd5("接种前三天");
        } else {
            mediaItem.setMd5("当天");
        }
        mediaItem.setExtra(vaccinArry[1]);
        return mediaItem;

    }

    /**
     * Writes one record "id,tag,code extra,selected", mapping the label back to its 0-3 code as
     * parseVaccineInfo's inverse. An empty or unknown label leaves extra without a code. The tag
     * must have at least three dash-separated parts, of which the first three are joined: id 2,
     * tag "a-b-c", two-days-before, extra "x", selected gives "2,abc,2 x,1;".
     */
    public StringBuilder appendVaccineInfo(int id, StringBuilder builder,
            MediaItem mItem, int vaccineSize) {
        String vaccinstr = mItem.getExtra();
        if (StringUtils.isNotEmpty(mItem.getMd5())) {
            if ("当天".equals(mItem.getMd5())) {
                vaccinstr = "0 " + mItem.getExtra();
            } else if ("接种前一天".equals(mItem.getMd5())) {
                vaccinstr = "1 " + mItem.getExtra();
            } else if ("接种前两天".equals(mItem.getMd5())) {
                vaccinstr = "2 " + mItem.getExtra();
            } else if ("接种前三天".equals(mItem.getMd5())) {
                vaccinstr = "3 " + mItem.getExtra();
            }
        }
        String[] tagArry = mItem.getTag().split("-");
        builder.append(id + "").append(",").append(tagArry[0] + tagArry[1])
                .append(tagArry[2]).append(",").append(vaccinstr).append(",")
                .append(mItem.isSelected() ? 1 : 0);
        // id 从1开始，最后一条之后不加分隔符
        if (id != vaccineSize) {
            builder.append(";");
        }
        return builder;
    }

    // 上传令牌到paipai服务器
    public void uploadPushToken() {
        try {
            // if_token_up defaults to true, so the upload goes ahead unless that flag was stored
            // as false.
            if (context != null && prefs.getBoolean("if_token_up", true)) {
                String aurora_token = getPushToken();
                Logger.logError("xs", "极光token：" + aurora_token);
                if (NetworkUtil.getNetworkType(context) == 0
                        || "".equals(aurora_token)) {
                    handler.sendEmptyMessageDelayed(10, 1 * 60 * 1000); // 无网络或无令牌时1分钟后重试
                } else {
                    String uid = userInfo.getUid();
                    String sid = userInfo.getSid();
                    String ssid = userInfo.getSsid();
                    // Without a uid or ssid nothing is sent and no retry is scheduled.
                    if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(ssid))
                        apiClient.setDevice(sid, ssid, uid, aurora_token,
                                new TokenUploadCallback(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: showVaccineNotification
     * @Description:疫苗接种提醒通知
     */
    public void showVaccineNotification(MediaItem vaccineItem) {
        // The notification id is the item's type, so a later reminder of the same type replaces
        // the earlier one. FLAG_UPDATE_CURRENT likewise refreshes the extras of the single pending
        // intent with request code 0.
        NotificationManager notiManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 点击result执行意图
        Intent resultIntent = new Intent(context, VaccineDetailActivity.class);
        resultIntent.putExtra("vaccineInfo", vaccineItem);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title names the vaccine taken from thumbUrl. Names containing 苗 use the verb 打, and
        // all others use 吃.
        String conTitle = "今天记得给宝宝吃" + vaccineItem.getThumbUrl() + "哦";
        if (vaccineItem.getThumbUrl() != null
                && vaccineItem.getThumbUrl().contains("苗")) {
            conTitle = "今天记得给宝宝打" + vaccineItem.getThumbUrl() + "哦";
        }
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.logo).setContentTitle("疫苗提醒")
                .setContentText(conTitle).setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        // Assigning flags and defaults directly replaces what the builder set: only auto-cancel
        // remains in flags, and default sound, vibration and lights are turned on.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        // 发送通知
        notiManager.notify(vaccineItem.getType(), notification);

    }

    /**
     * Returns early without a current baby or bid. sid and ssid come from AppContext's user,
     * otherwise from the copy stored in preferences, and stay empty if neither exists.
     */
    public void syncVaccineInfo() {
        Logger.logVerbose(tag,
                "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u5f00\u59cb\u540c\u6b65\u75ab\u82d7\u4fe1\u606f>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        String sid = "";
        String ssid = "";

        StringBuilder builder = new StringBuilder();
        BabyInfo currentBaby = AppContext.getCurrentBaby();
        if (null == currentBaby || null == currentBaby.getBid()) {
            return;
        }
        vaccineList = vaccineDao.getVaccinesByBid(AppContext.getCurrentBaby()
                .getBid());
        try {
            // 遍历疫苗列表
            for (int i = 0; i < vaccineList.size(); i++) {
                // Ids run from 1 to the list size, so appendVaccineInfo leaves out the separator
                // after the last record; an empty list sends an empty string.
                builder = appendVaccineInfo(i + 1, builder,
                        (MediaItem) vaccineList.get(i), vaccineList.size());
            }
            UserInfo userInfo = AppContext.getCurrentUser();
            if (null != userInfo) {
                sid = userInfo.getSid();
                ssid = userInfo.getSsid();
            } else {
                try {
                    Object info = PrefsUtil.getObject(context,
                            "paipai", "userinfo");
                    if (info instanceof UserInfo) {
                        userInfo = (UserInfo) info;
                        if (null != userInfo) {
                            sid = userInfo.getSid();
                            ssid = userInfo.getSsid();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // VaccineSyncCallback gets the baby captured at the start of this method, not
            // whichever baby is current when the reply arrives.
            ServerDataManager.getInstance(context).syncVacs(sid, ssid,
                    currentBaby.getBid(), 0L, builder.toString(),
                    new VaccineSyncCallback(PaiPaiMainReceiver.this,
                            currentBaby));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        final String action = intent.getAction();
        // These fields are refreshed on every delivery because helper tasks running on other
        // threads read them through the receiver.
        prefs = AppContext.getPreferences();
        context = ctx;
        apiClient = ServerDataManager.getInstance(context);
        if (vaccineDao == null) {
            vaccineDao = new VaccineDbManager(ctx);
        }
        // The stored user is loaded only while the field is null; after that, this instance keeps
        // it even if preferences change.
        if (userInfo == null) {
            userInfo = (UserInfo) PrefsUtil.getObject(context,
                    "paipai", "userinfo");
        }
        if (action.equals("android.intent.action.reported.TOKEN")) {// 令牌上报广播
            uploadPushToken();
        } else if (action.equals("update_paipai_message")
                || JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {// 消息有更新
                                                                                  // 或者通过极光推送得到的消息
            pullMessages();
        }

        // Independent ifs rather than else-if, but each compares against a different action, so at
        // most one matches.
        if (intent.getAction().equals(bootCompletedAction)) {// 开机广播自启动
            Intent serviceIntent = new Intent(ctx, PaiPaiMainService.class);
            ctx.startService(serviceIntent);
        }

        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            // 每分钟执行一次,每隔5分钟轮询
            Calendar time = Calendar.getInstance();
            int minute = time.get(Calendar.MINUTE);
            // Time ticks arrive once a minute. The device task runs only when the minute is a
            // multiple of 5, such as :00, :05 or :55, each time on a newly created cached pool.
            // The record refresher runs on every tick.
            if (minute % 5 == 0) {
                Executors.newCachedThreadPool().execute(timeTickTask);
            }
            Runnable record = new VaccineRecordRefresher(this);
            new Thread(record).start();
        }
        if (intent.getAction().equals("com.nornenix.pp.asyncVaccineInfo")) {
            // Vaccine sync runs on a pool thread through PeriodicSyncTask, which holds this
            // receiver.
            Executors.newCachedThreadPool().execute(new PeriodicSyncTask(this));
        }
    }

}
