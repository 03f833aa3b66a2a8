/*
 * Toggles the checkbox on a tapped tip row of the information screen and swaps its drawable to
 * match. It then stores the done state through the data helper, 1 for checked and 0 for unchecked,
 * keyed by that row's tipList entry.
 */
package com.nornenix.pp.ui.found;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.R;

class InformationItemClickListener implements OnItemClickListener {

	final InformationActivity activity;

	InformationItemClickListener(InformationActivity informationActivity) {
		this.activity = informationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// 第一行不是提示项
		if (position == 0) {
			return;
		}

		// Each row view must be a LinearLayout containing R.id.checkBox, or the casts here throw.
		LinearLayout tempBody = (LinearLayout) view;
		CheckBox box = (CheckBox) tempBody.findViewById(R.id.checkBox);

		if (box.isChecked()) {
			box.setChecked(false);
			box.setButtonDrawable(R.drawable.release_choice_normal);
			// Because row 0 is skipped, row n maps to tipList entry n-1; for example, tapping row
			// 3 updates tipList.get(2).
			activity.dataHelper.setTaskDone((Integer) activity.tipList.get(position - 1), 0);
		} else {
			box.setChecked(true);
			box.setButtonDrawable(AppContext.commonManager.getCheckedDrawable());
			activity.dataHelper.setTaskDone((Integer) activity.tipList.get(position - 1), 1);
		}

	}
}
