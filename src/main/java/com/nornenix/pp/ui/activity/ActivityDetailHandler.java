/*
 * Updates ActivityDetail's join count text on the handler's thread. ActivityDetailJoinCallback
 * posts message 100 with the count in arg1, and this handler turns it into text.
 */
package com.nornenix.pp.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.R;

class ActivityDetailHandler extends Handler {
    final ActivityDetail activity;

    ActivityDetailHandler(ActivityDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                int count = msg.arg1;
                // The text is the first string resource, then the count, then the second resource:
                // arg1 12 gives activity_head_join_text_one + "12" + activity_head_join_text_two.
                activity.joinText.setText(activity.getResources().getString(R.string.activity_head_join_text_one) + count +
                        activity.getResources().getString(R.string.activity_head_join_text_two));
                break;
        }
        super.handleMessage(msg);
    }
}
