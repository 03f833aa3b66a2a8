/*
 * Handles a tap in the shutter-sound list. It records the chosen index and label on the activity,
 * highlights the tapped row and turns the other visible rows white. It then stops any playing
 * sound and, while soundSelecting is set, calls playShutterSound(true) for the new choice.
 */
package com.nornenix.pp.ui.camera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nornenix.util.Logger;
import com.nornenix.pp.R;

class SoundItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final PhotographShotActivity activity;
	
	SoundItemClickListener(PhotographShotActivity photographshotactivity)
	{
		activity = photographshotactivity;
	}
	
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.soundIndex = i;
		activity.soundTv.setText(activity.soundTypes[i]);
		// The clicked row view is used directly, since getChildAt takes a position among visible
		// children rather than a list position.
		View view1 = view.findViewById(R.id.sound_item_tv);
		if (view1 instanceof TextView)
		{
			((TextView) view1).setTextColor(activity.getResources().getColor(R.color.color_ff5b36));
			// Rows are compared by identity with the tapped view, so that row keeps its highlight
			// while every other visible row is reset.
			for (int j = 0; j < adapterview.getChildCount(); j++)
				if (adapterview.getChildAt(j) != view)
					((TextView) adapterview.getChildAt(j).findViewById(R.id.sound_item_tv)).setTextColor(activity.getResources().getColor(R.color.color_white));

		}
		Logger.logVerbose(activity.TAG, (new StringBuilder("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<\u5f53\u524d\u9009\u62e9\u7684\u58f0\u97f3\u4f4d\u7f6e:")).append(activity.soundIndex).append(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>").toString());
		// Stopping first means a new choice never plays over the previous sound.
		activity.stopShutterSound();
		if (activity.soundSelecting)
			activity.playShutterSound(true);
	}
}
