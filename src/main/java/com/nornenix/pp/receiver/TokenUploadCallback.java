/*
 * Result handler for the push token upload: it records the outcome in the receiver's preferences
 * under if_token_up, true after a failure or server error and false after success. Both failure
 * paths also post message 10 to the receiver's handler 500 ms later; success posts nothing.
 */
package com.nornenix.pp.receiver;

import android.content.SharedPreferences;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.util.Logger;

/**
 * 上传推送的token的回调
 */
class TokenUploadCallback implements ResultCallback {

    final PaiPaiMainReceiver receiver;

    TokenUploadCallback(PaiPaiMainReceiver paiPaiMainReceiver) {
        receiver = paiPaiMainReceiver;
    }

    @Override
    public void onFailure() {
        // commit writes synchronously, so the flag is already stored when the delayed message 10
        // is handled.
        SharedPreferences.Editor edit = receiver.prefs.edit();
        edit.putBoolean("if_token_up", true);
        edit.commit();
        Logger.logError(receiver.tag, "上报极光的token到服务端失败");
        // 连接失败 重试
        receiver.handler.sendEmptyMessageDelayed(10, 500);
    }

    @Override
    public void onServerError(int errorCode, String errorMessage) {
        SharedPreferences.Editor edit = receiver.prefs.edit();
        edit.putBoolean("if_token_up", true);
        edit.commit();
        Logger.logError(receiver.tag, "上报极光的token到服务端失败");
        // 连接失败 重试
        receiver.handler.sendEmptyMessageDelayed(10, 500);
    }

    @Override
    public void onSuccess(ParserResult result) {
        SharedPreferences.Editor edit = receiver.prefs.edit();
        edit.putBoolean("if_token_up", false);
        edit.commit();
        Logger.logError(receiver.tag, "上报极光的token到服务端成功");
    }

}
