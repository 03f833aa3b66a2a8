/*
 * Service that cannot be bound: onCreate fetches the NetWork singleton, and each start command
 * sets the device ID from TelephonyManager plus fixed name, type, user id and user name values,
 * initialises the network and starts device discovery.
 */
package com.nornenix.pp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.nornenix.pp.network.NetWork;
import com.nornenix.util.Logger;

public class NetworkService extends Service {

    private String deviceJson;
    private NetWork netWork;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        Logger.logInfo("NetworkService", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<服务创建开始!>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        netWork = NetWork.getInstance(NetworkService.this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logInfo("NetworkService", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<服务开始运行!>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        
        // Runs on every start command, so repeated startService calls repeat setup and discovery.
        initNetwork();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 设置设备信息，初始化网络并开始发现设备
     */
    public void initNetwork() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires the READ_PHONE_STATE permission.
        String device_id = tm.getDeviceId();
        netWork.SetDeviceID(device_id);
        netWork.SetDeviceName("android 手机");

        netWork.SetDeviceType("android");
        netWork.SetUserId("0");
        netWork.SetUserName("0");
        netWork.Init();// 初始化

        // deviceJson is only read here; no shown code assigns it, so it logs as null.
        Logger.logInfo("NetworkService", "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<mStrDevicejson=" + deviceJson
                + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        // 开始发现设备
        netWork.StartDiscoverDevice();

    }

}
