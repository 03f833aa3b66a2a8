/*
 * One-shot layout listener that records the selected photo view's height as titleOffset once
 * layout has measured it, then moves the sticker and marker container down by that amount.
 */
package com.nornenix.pp.ui.camera;

class LayoutHeightListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final StickerAndMarkerActivity activity;
	
	LayoutHeightListener(StickerAndMarkerActivity stickerandmarkeractivity)
	{
		activity = stickerandmarkeractivity;
	}
	
	@Override
	public void onGlobalLayout()
	{
		// The listener removes itself first, so it acts on a single layout pass only.
		activity.selectedPhotoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.titleOffset = activity.selectedPhotoView.getHeight();
		activity.stickerMarkerContainer.setY(activity.titleOffset);
	}
}
