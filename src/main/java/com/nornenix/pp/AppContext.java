/*
 * Keeps process-wide state in static fields. onCreate sets up the database manager, the private
 * "paipai" preferences, the theme singleton and push delivery. The other fields are plain slots
 * that other code sets and reads through the static accessors. Each accessor returns whatever was
 * last stored, so every list, map, user and token stays null until some caller sets it. The
 * instance, preferences and database getters return null until the platform has run onCreate.
 */
package com.nornenix.pp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.nornenix.util.Logger;
import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyInfo;
import com.nornenix.pp.model.FriendInfo;
import com.nornenix.pp.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppContext extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null for any code that runs before the
     * application object is created.
     */
    private static AppContext instance = null;
    private static SharedPreferences preferences;
    private static DaoManager dbHelper;
    private static String token;
    public static UserInfo currentUser;
    public static BabyInfo currentBaby;
    private static ArrayList favoriteList;

    private static List babyList;
    private static List noticeList;
    private static ArrayList messageList;
    public static List<BabyInfo> recordList;
    public static List<FamilyInfo> cityList;
    private static Map extraMap;
    private static ArrayList historyList;
    public static GenderTheme commonManager;
    public static List<FriendInfo> itemList;

    /**
     * 获取应用实例.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static void setCurrentUser(UserInfo currentUser) {
        AppContext.currentUser = currentUser;
    }

    public static void setToken(String token) {
        AppContext.token = token;
    }

    public static void setFavoriteList(ArrayList favoriteList) {
        AppContext.favoriteList = favoriteList;
    }

    public static void setBabyList(List babyList) {
        AppContext.babyList = babyList;
    }

    public static void setExtraMap(Map extraMap) {
        AppContext.extraMap = extraMap;
    }

    public static GenderTheme getCommonManager() {
        return commonManager;
    }

    public static void setHistoryList(ArrayList historyList) {
        AppContext.historyList = historyList;
    }

    public static void setNoticeList(List noticeList) {
        AppContext.noticeList = noticeList;
    }

    public static DaoManager getDbHelper() {
        return dbHelper;
    }


    public static void setMessageList(ArrayList messageList) {
        AppContext.messageList = messageList;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static BabyInfo getCurrentBaby() {
        return currentBaby;
    }

    public static ArrayList getFavoriteList() {
        return favoriteList;
    }

    public static List getBabyList() {
        return babyList;
    }

    public static ArrayList getHistoryList() {
        return historyList;
    }

    public static List getNoticeList() {
        return noticeList;
    }


    public static ArrayList getMessageList() {
        return messageList;
    }

    public static Map getExtraMap() {
        return extraMap;
    }

    public static String getToken() {
        return token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other setup steps, so getInstance is already non-null while they run.
        instance = this;
        dbHelper = DaoManager.getInstance(getApplicationContext());
        // The same "paipai" file holds the if_install flag that StartupTask reads and
        // GuidanceClickListener writes, and the same name is passed to PrefsUtil.getObject in
        // StartupTask.
        preferences = getApplicationContext().getSharedPreferences("paipai",
                Context.MODE_PRIVATE);
        commonManager = GenderTheme.getInstance();
        JPushInterface.setDebugMode(false);// 设置调试模式
        JPushInterface.init(this);// 初始化环境
        Logger.setDebugEnabled(false);// 设置日志输出是否在控制台显示
    }

}
