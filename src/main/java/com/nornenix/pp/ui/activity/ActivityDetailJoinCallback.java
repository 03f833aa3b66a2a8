/*
 * Receives the participant count result for ActivityDetail and forwards it as message 100 to
 * activity.handler, where ActivityDetailHandler writes it into the join text.
 */
package com.nornenix.pp.ui.activity;

import android.os.Message;

import com.nornenix.pp.manager.ResultCallback;
import com.nornenix.pp.model.ParserPartinInfo;
import com.nornenix.pp.model.ParserResult;

class ActivityDetailJoinCallback implements ResultCallback {
    final ActivityDetail activity;

    ActivityDetailJoinCallback(ActivityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onServerError(int resultCode, String resultMessage) {
    }

    @Override
    public void onSuccess(ParserResult parserRetulst) {
        try {
            // The cast assumes the result is a ParserPartinInfo. A ClassCastException or a null
            // result lands in the catch, and then no message is sent.
            int count = ((ParserPartinInfo) parserRetulst).getNum();
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = count;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
