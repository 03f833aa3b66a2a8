/*
 * Decides where the share page's action text leads. Coming from the invite friend list, it calls
 * repeat with 2. Otherwise a signed-in user without a phone number is sent to bind one, and
 * everyone else returns to a fresh main screen. The back button just closes the page.
 */
package com.nornenix.pp.ui.baby;

import android.content.Intent;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.common.view.TopBarListener;
import com.nornenix.pp.ui.user.BindPhoneNumberActivity;
import com.nornenix.pp.ui.user.MainActivity;
import com.nornenix.util.StringUtils;

class BabyShareTitleBarListener implements TopBarListener {

    final BabyShareActivity activity;

    BabyShareTitleBarListener(BabyShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTopClick() {
        this.activity.finish();
    }

    @Override
    public void onActionTextClick() {
        if (this.activity.fromInviteFriendList) {
            this.activity.repeat(2);
        }
        else {
            // A null currentUser skips the binding step and falls through to the main screen.
            if (AppContext.currentUser != null && StringUtils.isEmpty(AppContext.currentUser.getPhoneNum())) {
                // 先去绑定手机号码
                Intent intent = new Intent(this.activity.context, BindPhoneNumberActivity.class);
                intent.putExtra("hideBackIcon", true);
                // This page is not finished, so the user lands back here after binding and can tap
                // again.
                this.activity.startActivity(intent);
            }
            else {
                Intent intent = new Intent(this.activity.context, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the existing task, so the main screen
                // starts a new back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isFromAddBaby", true);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }
}
