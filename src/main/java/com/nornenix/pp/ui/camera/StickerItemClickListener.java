/*
 * Handles taps in the photo grid. Tapping a photo highlights it and makes it the pending
 * selection. Tapping the slot after the last photo opens the album screen for a result.
 */
package com.nornenix.pp.ui.camera;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nornenix.pp.R;

class StickerItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final StickerAndMarkerActivity activity;
	
	StickerItemClickListener(StickerAndMarkerActivity stickerandmarkeractivity)
	{
		activity = stickerandmarkeractivity;
	}
	
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Position photos.size() is the extra slot after the photos; with 3 photos, that is
		// position 3.
		if (i != activity.photos.size())
		{
			for (int j = 0; j < activity.photoAdapter.imageViews.size(); j++)
				((ImageView) activity.photoAdapter.imageViews.get(j)).setBackgroundColor(activity.getResources().getColor(R.color.color_white));

			((ImageView) view.findViewById(R.id.imageView_edit)).setBackgroundColor(activity.getResources().getColor(R.color.information_food_indicator));
			activity.photoAdapter.selectedPosition = i;
			// selectedIndex takes the old pendingIndex before it changes, and saveSelectedPhotos
			// runs only when a different photo is tapped.
			activity.selectedIndex = activity.pendingIndex;
			if (activity.pendingIndex != i)
			{
				activity.pendingIndex = i;
				activity.saveSelectedPhotos();
			}
		}
		else
		{
			Intent intent = new Intent(activity, com.nornenix.pp.ui.gallery.AlbumsActivity.class);
			intent.putExtra("fromPage", 9);
			activity.startActivityForResult(intent, 5);
		}
	}
}
