/*
 * Click listener for the edit activity that does nothing, so a view using it absorbs clicks with
 * no effect.
 */
package com.nornenix.pp.ui.camera;

import android.view.View;

class EmptyClickListener implements View.OnClickListener{
    final PhotographEditActivity activity;

    EmptyClickListener(PhotographEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
    }
}
