/*
 * Background thread that loads the current baby's vaccine reminders into the activity. If the
 * store has none for that baby, it seeds them; otherwise it refreshes all of them when the stored
 * next-vaccination location differs from birthday plus one day. It sets remindManager and
 * vaccineList on the activity, then sends message 0 to its handler, even when no baby is set or
 * loading throws.
 */
package com.nornenix.pp.ui.vaccine;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.data.MediaItem;
import com.nornenix.pp.db.VaccineDbManager;
import com.nornenix.pp.model.BabyInfo;

import java.util.Calendar;
import java.util.List;

class VaccineSyncThread extends Thread {
	final VaccineMainActivity activity;
	
	VaccineSyncThread(VaccineMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		BabyInfo baby = AppContext.getCurrentBaby();
		
		// Without a baby id there is nothing to load, but the handler still gets message 0.
		if(baby == null || baby.getBid() == null) {
			this.activity.messageHandler.sendEmptyMessage(0);
			
			return;
		}
		
		String bid = baby.getBid();
		
		this.activity.remindManager = new VaccineDbManager(this.activity);
		
		try {
			List<MediaItem> medias = this.activity.remindManager.getAllVaccines();
			
			// An empty store for this baby means every vaccine is filled with reminder info and
			// inserted.
			if (this.activity.remindManager.isVaccinateEmpty(bid)) {
				for(int i = 0; i < medias.size(); i++) {
					MediaItem vaccinateInfo = medias.get(i);
					
					vaccinateInfo = this.activity.fillRemindInfo(vaccinateInfo);
					
					this.activity.remindManager.addVaccinate(vaccinateInfo);
				}
			} else {
				this.activity.setCalendarFromBirthday();
				this.activity.calendar.add(Calendar.DAY_OF_MONTH, 1);
				
 				// Builds the date as year-month-day from the shifted calendar, using the
 				// activity's formatters.
 				String month = this.activity.formatMonth();
 				String day = this.activity.formatDay();
 				String date = this.activity.calendar.get(Calendar.YEAR)
 						+ "-" + month + "-" + day;
 				
 				MediaItem nextVaccinate = this.activity.remindManager.getNextVaccinate();
 				if(nextVaccinate != null && nextVaccinate.getLocation() != null && !nextVaccinate.getLocation().equals(date)) {
 					for(int i = 0; i < medias.size(); i++) {
						MediaItem vaccinateInfo = medias.get(i);
 						
 						vaccinateInfo = this.activity.fillRemindInfo(vaccinateInfo);
 						
 						this.activity.remindManager.updateVaccinate(vaccinateInfo);
 					}
 				}
			}
			
			// Runs after either branch, so the list reflects the inserts or updates.
			this.activity.vaccineList = this.activity.remindManager.getVaccinesByBid(bid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.activity.messageHandler.sendEmptyMessage(0);
	}
}
