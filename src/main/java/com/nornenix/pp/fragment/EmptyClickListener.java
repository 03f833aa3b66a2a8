/*
 * Click listener whose onClick does nothing, so clicks on its view are consumed with no effect.
 */
package com.nornenix.pp.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final GrowTimelineFragment fragment;

    EmptyClickListener(GrowTimelineFragment w) {
        fragment = w;
    }

    @Override
    public void onClick(View v) {
    }
}
