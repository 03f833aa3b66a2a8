/*
 * Toggles a row checkbox on the tips screen, updates its drawable and stores the done state
 * through the data manager. The list has no header row here, so list position and tipList index
 * are the same.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

class InformationTipsItemClickListener implements OnItemClickListener {

	final InformationTipsActivity activity;

	InformationTipsItemClickListener(InformationTipsActivity informationTipsActivity) {
		this.activity = informationTipsActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		LinearLayout tempBody = (LinearLayout) view;
		CheckBox box = (CheckBox) tempBody.findViewById(R.id.checkBox);

		if (box.isChecked()) {
			box.setChecked(false);
			box.setButtonDrawable(R.drawable.release_choice_normal);
			// tipList entries must be Integer values; for example, row 0 passes tipList.get(0) to
			// setTaskDone.
			activity.dataManager.setTaskDone((Integer) activity.tipList.get(position), 0);
		} else {
			box.setChecked(true);
			box.setButtonDrawable(AppContext.commonManager.getCheckedDrawable());
			activity.dataManager.setTaskDone((Integer) activity.tipList.get(position), 1);
		}
	}
}
