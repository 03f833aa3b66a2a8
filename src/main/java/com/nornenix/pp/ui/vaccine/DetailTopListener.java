/*
 * Handles the detail screen's top bar: tapping the top control calls saveAndExit, which returns
 * the edits to the list screen, and the action text does nothing.
 */
package com.nornenix.pp.ui.vaccine;

import com.nornenix.pp.common.view.TopBarListener;

class DetailTopListener implements TopBarListener{
   final VaccineDetailActivity activity;
   DetailTopListener(VaccineDetailActivity activity){
      this.activity = activity;
   }

	@Override
	public void onTopClick() {
		activity.saveAndExit();
	}

	@Override
	public void onActionTextClick() {
	
	}
}
