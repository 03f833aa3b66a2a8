/*
 * Handles the fast-transfer finish broadcast that MainActivity registers in onCreate. For action
 * pp.send.progress.finish it shows a one-button ConfirmDialog in the owning activity's context.
 * For every intent it receives, it then refreshes the activity's sidebar user info.
 */
package com.nornenix.pp.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.common.view.ConfirmDialog;
import com.nornenix.util.Logger;

public class FastTransFinishReceiver extends BroadcastReceiver
{

    final MainActivity activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Logger.logVerbose(activity.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u63a5\u6536\u5230PC\u5feb\u4f20\u6587\u4ef6\u53d1\u9001\u5b8c\u6210\u5e7f\u64ad>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        if(action.equals("pp.send.progress.finish"))
            ConfirmDialog.show(activity.context, "\u6E29\u99A8\u63D0\u793A", "PC\u5FEB\u4F20\u6587\u4EF6\u4F20\u8F93\u5B8C\u6210", "\u786E\u5B9A", new FastTransConfirmListener(this));
        // This runs whatever the action is, and showUserInfo reads AppContext.currentUser, so a
        // user must be logged in while the receiver is registered.
        activity.showUserInfo();
    }

    public FastTransFinishReceiver(MainActivity activity)
    {
        this.activity = activity;
    }
}
