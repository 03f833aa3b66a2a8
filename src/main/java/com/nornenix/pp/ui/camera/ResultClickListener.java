/*
 * Click listener that returns the activity's photoPath and photoUrl as intent extras under those
 * keys, with result code 2, and then closes the edit activity.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.view.View;

/**
 * 返回照片结果点击事件监听器
 */
class ResultClickListener implements View.OnClickListener{
    final PhotographEditActivity activity;

    ResultClickListener(PhotographEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("photoPath", activity.photoPath);
        returnIntent.putExtra("photoUrl", activity.photoUrl);
        activity.setResult(2, returnIntent);
        activity.finish();
    }
}
