/*
 * Fills the family list of AddBabyFamilyChoiceActivity once message 0 reports its data loaded;
 * other messages are ignored. It writes the activity's adapter and list view settings directly and
 * marks the row whose fid matches currentFid.
 */
package com.nornenix.pp.ui.baby;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.adapter.BabyAdapter;

/***
 * 处理返回结果
 */
class FamilyChoiceHandler extends Handler {
	final AddBabyFamilyChoiceActivity activity;

	FamilyChoiceHandler(AddBabyFamilyChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/***
		 * 家庭列表加载完成
		 */
		case 0:
			activity.adapter = new BabyAdapter(
					activity.context, activity.familyList);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setSelector(android.R.color.transparent);
			// A cache color hint of 0 is transparent, matching the transparent selector and
			// background.
			activity.listView.setCacheColorHint(0);
			activity.listView.setBackgroundColor(activity.getResources()
					.getColor(android.R.color.transparent));
			activity.listView.setOnItemClickListener(new  FamilyItemClickListener(this));
			// The first family whose fid equals currentFid is marked selected; if none matches, or
			// currentFid is null, no row is marked.
			if (activity.currentFid != null) {
				int size = activity.familyList.size();
				for (int i = 0; i < size; i++) {
					String fid = activity.familyList.get(i).getFid();
					if (activity.currentFid.equals(fid)) {
						activity.adapter.setSelectedPosition(i);
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	};
}
