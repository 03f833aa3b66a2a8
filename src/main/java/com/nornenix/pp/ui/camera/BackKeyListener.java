package com.nornenix.pp.ui.camera;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener{
    final PhotographShotActivity activity;

    BackKeyListener(PhotographShotActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // Dismisses the sound popup when the action equals 4; always returns false so the key is
        // still handled elsewhere.
        if(event.getAction() == 4)
        {
            if(activity.soundPopup != null)
            {
                activity.soundPopup.dismiss();
            }
        }
        return false;
    }
}
