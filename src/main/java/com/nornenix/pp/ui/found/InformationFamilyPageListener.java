/*
 * Opens the information detail screen for a tapped child item. It passes a flat index built from
 * group and child position, plus the activity's current page.
 */
package com.nornenix.pp.ui.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.other.ItemClickListenerBase;

class InformationFamilyPageListener extends ItemClickListenerBase {

	final InformationFamilyActivity activity;

	InformationFamilyPageListener(InformationFamilyActivity informationFamilyActivity) {
		this.activity = informationFamilyActivity;
	}

	@Override
	public void onChildClick(AdapterView<?> parent, View v, int groupPosition, int childPosition, long id) {

		// 每组 30 条，位置从 1 开始
		Intent intent = new Intent(activity, InformationDetailActivity.class);
		Bundle bundle = new Bundle();
		// For example, group 2 and child 4 give 2*30+4+1 = 65; this holds only if every group has
		// exactly 30 children.
		bundle.putInt("position", groupPosition * 30 + childPosition + 1);
		bundle.putInt("page", activity.page);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	public void onChildLongClick(AdapterView<?> parent, View v, int groupPosition, long id) {

	}

}
