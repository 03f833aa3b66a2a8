/*
 * Toggles a vaccine item's selected flag when its marker is tapped. The row is restyled at once,
 * the new state is saved on a background thread, and the adapter is asked to redraw.
 */
package com.nornenix.pp.adapter;

import android.view.View;

import com.nornenix.pp.R;
import com.nornenix.pp.data.MediaItem;

class VaccineClickListener implements View.OnClickListener
{

	private final VaccineViewHolder holder;
	private final MediaItem item;
	final VaccineAdapter owner;
	
	VaccineClickListener(VaccineAdapter owner, MediaItem item, VaccineViewHolder holder)
	{
		this.owner = owner;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if (item.isSelected()) {
			owner.applyDefaultStyle(holder);
			holder.selectView.setImageResource(R.drawable.icon_unselected);
			item.setSelected(false);
		} else {
			owner.applyDoneStyle(holder);
			holder.selectView
					.setImageResource(R.drawable.icon_vaccine_finish_orange);
			item.setSelected(true);
		}
		
		// The flag is flipped before the thread starts, so the task saves the new state. Re-arming
		// highlightPending and notifying lets every row recompute the highlight.
		new Thread(new VaccineSyncTask(this, item)).start();
		owner.highlightPending = true;
		owner.notifyDataSetChanged();

	}
	
}
