/*
 * Opens a screen for the activity at a fixed position in the header view's activityList when
 * clicked. If that entry's id is empty, the history list opens; otherwise the detail screen opens
 * with the entry passed under the extra "activityInfo".
 */
package com.nornenix.pp.common.view;

import android.content.Intent;
import android.view.View;

import com.nornenix.pp.model.ActivityInfo;
import com.nornenix.pp.ui.activity.ActivityDetail;
import com.nornenix.pp.ui.babygroup.ActivityHistoryActivity;
import com.nornenix.util.StringUtils;

import java.io.Serializable;

class BabygroupActivityClickListener implements View.OnClickListener {
	final BabygroupHeaderView view;
	BabygroupActivityClickListener(BabygroupHeaderView paramBabygroupHeaderView,
			int paramInt) {
		this.view = paramBabygroupHeaderView;
		this.pos = paramInt;
	}

	private final int pos;
	@Override
	public void onClick(View paramView) {
		// Nothing happens while the list is null. pos is fixed at construction, so it must still
		// index the list at click time.
		if (view.activityList != null) {
			if (StringUtils.isEmpty(((ActivityInfo) view.activityList.get(pos)).getAid())) {
				Intent localIntent2 = new Intent();
				localIntent2.setClass(view.context, ActivityHistoryActivity.class);
				view.getContext().startActivity(localIntent2);
			} else {
				Intent localIntent1 = new Intent();
				localIntent1.setClass(view.context, ActivityDetail.class);
				localIntent1.putExtra("activityInfo", (Serializable) view.activityList.get(pos));
				view.getContext().startActivity(localIntent1);
			}
		}
	}
}
