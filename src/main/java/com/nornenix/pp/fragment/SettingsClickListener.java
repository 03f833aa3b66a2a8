/*
 * Opens the system settings screen by launching the android.settings.SETTINGS intent action from
 * GrowTimelineFragment.
 */
package com.nornenix.pp.fragment;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    SettingsClickListener(GrowTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.SETTINGS");
        fragment.startActivity(intent);
    }

    final GrowTimelineFragment fragment;
}
