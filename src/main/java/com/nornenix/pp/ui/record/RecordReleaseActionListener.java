/*
 * Top-bar listener for the release screen. The back area calls confirmExit. The action text
 * initialises the activity's service with code 1423 when a service exists, stores the trimmed
 * description and then calls publish.
 */
package com.nornenix.pp.ui.record;

import com.nornenix.pp.common.view.TopBarListener;

class RecordReleaseActionListener implements TopBarListener {
    final RecordReleaseActivity activity;
    RecordReleaseActionListener(RecordReleaseActivity a) { activity = a; }

    @Override
    public void onTopClick() { activity.confirmExit(); }

    @Override
    public void onActionTextClick() {
        if (activity.service != null) activity.service.init(1423, activity);
        activity.description = activity.descEdit.getEditableText().toString().trim();
        activity.publish();
    }
}
