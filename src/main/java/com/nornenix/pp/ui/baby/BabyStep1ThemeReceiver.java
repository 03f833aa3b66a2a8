/*
 * When onThemeChange runs, recolours the step one page from GenderTheme. The top bar gets the
 * theme colour, and the two buttons get its green and blue selectors.
 */
package com.nornenix.pp.ui.baby;

import android.content.Context;
import android.content.Intent;

import com.nornenix.pp.common.image.GenderTheme;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class  BabyStep1ThemeReceiver extends PaipaiBroadCastReceiver {

        final AddBabyStep1Activity activity;

    BabyStep1ThemeReceiver(AddBabyStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onThemeChange(Context context, Intent intent) {
        GenderTheme theme = GenderTheme.getInstance();
        this.activity.topView.setBackgroundColor(this.activity.getResources().getColor(theme.getThemeColor()));
        this.activity.addView.setBackgroundResource(theme.getGreenButtonSelector());
        this.activity.relationView.setBackgroundResource(theme.getBlueButtonSelector());
        // The superclass handler runs only after these views have been updated.
        super.onThemeChange(context, intent);
    }
}
