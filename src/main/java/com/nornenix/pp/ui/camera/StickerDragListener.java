/*
 * Moves the sticker and marker container in 15-pixel steps as the finger drags vertically, and
 * tracks the total offset in activity.activeIndex. Once the container is pushed up past 60 pixels,
 * it collapses the title preview.
 */
package com.nornenix.pp.ui.camera;

import android.view.MotionEvent;
import android.view.View;

class StickerDragListener implements android.view.View.OnTouchListener
{
	final StickerAndMarkerActivity activity;
	
	StickerDragListener(StickerAndMarkerActivity stickerandmarkeractivity)
	{
		activity = stickerandmarkeractivity;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		switch (motionevent.getAction())
		{
		default:
			break;
		
		case 0:
			// On ACTION_DOWN, the finger's y is stored in touchStartX as the reference point.
			activity.touchStartX = motionevent.getY();
			break;
		
		case 2:
			// touchStartY is the upward distance since the reference. For example, a reference of
			// 400 with the finger at 380 gives 20, which exceeds 15, so the container rises 15,
			// activeIndex drops by 15 and the reference becomes 380.
			activity.touchStartY = activity.touchStartX - motionevent.getY();
			if (activity.touchStartY > 15F)
			{
				activity.touchStartX = motionevent.getY();
				activity.stickerMarkerContainer.setY(activity.stickerMarkerContainer.getY() - 15F);
				activity.activeIndex = activity.activeIndex - 15;
			}
			else if (activity.touchStartY < -15F && activity.activeIndex < -15)
			{
				// Downward steps happen only while activeIndex is below -15.
				activity.touchStartX = motionevent.getY();
				activity.stickerMarkerContainer.setY(activity.stickerMarkerContainer.getY() + 15F);
				activity.activeIndex = activity.activeIndex + 15;
			}
			// After five upward steps activeIndex is -75, so the container snaps to 0 and the
			// close-title view replaces the title preview.
			if (activity.activeIndex < -60)
			{
				activity.activeIndex = 0;
				activity.stickerMarkerContainer.setY(0F);
				activity.titlePreviewContainer.setVisibility(View.GONE);
				activity.closeTitle.setVisibility(0);
			}
			break;
		}
		// Returning true keeps the move events of the gesture coming to this listener.
		return true;
	}
}
