/*
 * Receives the autofocus result and shows a 200 by 200 focus rectangle at the activity's focusX
 * and focusY, green on success and red on failure. It then posts a remover that takes the
 * rectangle down 500 ms later.
 */
package com.nornenix.pp.ui.camera;

import android.hardware.Camera;

import com.nornenix.pp.R;

class FocusResultCallback implements android.hardware.Camera.AutoFocusCallback
{
	final FocusStartListener focusStarter;
	
	FocusResultCallback(FocusStartListener focusstartlistener)
	{
		focusStarter = focusstartlistener;
	}
	
	@Override
	public void onAutoFocus(boolean flag, Camera camera1)
	{
		if (flag)
		{
			// The new view replaces activity.focusView, so the remover posted below removes
			// whichever rectangle is current when it runs, not necessarily this one.
			focusStarter.surface.activity.focusView = new FocusRectView(focusStarter.surface.activity, focusStarter.surface.activity.focusX,
					focusStarter.surface.activity.focusY, 200, 200, focusStarter.surface.getResources().getColor(R.color.color_green));
			focusStarter.surface.activity.cameraContainer.addView(focusStarter.surface.activity.focusView);
			focusStarter.surface.activity.uiHandler.postDelayed(new FocusSuccessRemover(this), 500L);
		}
		else
		{
			focusStarter.surface.activity.focusView = new FocusRectView(focusStarter.surface.activity, focusStarter.surface.activity.focusX,
					focusStarter.surface.activity.focusY, 200, 200, focusStarter.surface.getResources().getColor(R.color.color_red));
			focusStarter.surface.activity.cameraContainer.addView(focusStarter.surface.activity.focusView);
			focusStarter.surface.activity.uiHandler.postDelayed(new FocusFailRemover(this), 500L);
		}
	}
}
