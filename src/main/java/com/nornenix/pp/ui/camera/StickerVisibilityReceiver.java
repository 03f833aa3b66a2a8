/*
 * On a sticker click, reverses the collapse done by StickerDragListener: it shows the title
 * preview, hides the close-title view and moves the container back down to titleOffset.
 */
package com.nornenix.pp.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

class StickerVisibilityReceiver extends PaipaiBroadCastReceiver
{
	final StickerAndMarkerActivity activity;
	
	StickerVisibilityReceiver(StickerAndMarkerActivity stickerandmarkeractivity)
	{
		super();
		activity = stickerandmarkeractivity;
	}
	
	@Override
	public void onClickSticker(Context context, Intent intent)
	{
		super.onClickSticker(context, intent);
		activity.titlePreviewContainer.setVisibility(0);
		activity.closeTitle.setVisibility(View.GONE);
		activity.stickerMarkerContainer.setY(activity.titleOffset);
	}
}
