/*
 * Timer task that posts a RefreshRunnable to the activity's uiHandler, moving the refresh off the
 * timer thread.
 */
package com.nornenix.pp.ui.camera;

import java.util.TimerTask;

class ListRefreshTask extends TimerTask{
    final PhotographShotActivity activity;

    ListRefreshTask(PhotographShotActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        activity.uiHandler.post(new RefreshRunnable(this));
    }
}
