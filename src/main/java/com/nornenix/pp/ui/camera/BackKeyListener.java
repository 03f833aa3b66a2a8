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
        // Dismisses the sound popup when the back key is pressed; always returns false so the key is
        // still handled elsewhere.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(activity.soundPopup != null)
            {
                activity.soundPopup.dismiss();
            }
        }
        return false;
    }
}
