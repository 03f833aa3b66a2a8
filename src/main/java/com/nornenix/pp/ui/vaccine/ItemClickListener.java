/*
 * Opens the detail screen for a tapped row. It first records the row in selectedIndex so that
 * onActivityResult later writes the returned values into that same MediaItem.
 */
package com.nornenix.pp.ui.vaccine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.data.MediaItem;

class ItemClickListener implements AdapterView.OnItemClickListener{
	 final MainHandler handler;
	 ItemClickListener(MainHandler handler){
		 this.handler = handler;
	 }

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		handler.activity.selectedIndex = position;
		MediaItem vaccine = (MediaItem) handler.activity.vaccineList
				.get(position);
		Intent intent = new Intent(handler.activity, VaccineDetailActivity.class);
		intent.putExtra("vaccineInfo", vaccine);
		// The request code 5 is not checked on return; onActivityResult only switches on result
		// code 7.
		handler.activity.startActivityForResult(intent, 5);
	}
}
