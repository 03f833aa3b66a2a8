/*
 * Runnable that saves one item's vaccination state off the UI thread through the adapter's
 * VaccineDbManager, reached through the listener; it does nothing when the manager is null.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.data.MediaItem;

class VaccineSyncTask implements Runnable
{

	final VaccineClickListener listener;
	private final MediaItem item;

	VaccineSyncTask(VaccineClickListener listener, MediaItem item)
	{
		this.listener = listener;
		this.item = item;
		
	}

	@Override
	public void run() {
		if (listener.owner.vaccineManager != null) {
			listener.owner.vaccineManager.updateVaccinateState(item);
		}
	}



}
