/*
 * Turns the ruler's progress value into a height by dividing by ten, so 853 becomes 85.3. It
 * stores that height on the activity and shows it formatted.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.common.view.OnPullProgressListener;

class HeightChangeListener implements OnPullProgressListener {
    final RecordHeightActivity activity;

    HeightChangeListener(RecordHeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullProgress(float v) {
        activity.height = v / 10f;
        activity.valueText.setText(activity.formatHeight(activity.height));
    }
}
