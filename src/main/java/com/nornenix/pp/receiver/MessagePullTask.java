/*
 * Runs on a background thread: unless the network type reads 0, it asks the receiver's API client
 * for messages with the stored user's sid, ssid and uid and passes MessageResultHandler as the
 * callback. Any exception is only printed.
 */
package com.nornenix.pp.receiver;

import com.nornenix.util.Logger;
import com.nornenix.util.NetworkUtil;

class MessagePullTask implements Runnable {
    final PaiPaiMainReceiver receiver;

    MessagePullTask(PaiPaiMainReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            Logger.logError("xs", "拉取消息");
            if (NetworkUtil.getNetworkType(receiver.context) != 0) {
                String uid = receiver.userInfo.getUid();
                String sid = receiver.userInfo.getSid();
                String ssid = receiver.userInfo.getSsid();
                receiver.apiClient.getMessage(sid, ssid, uid, new MessageResultHandler(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
