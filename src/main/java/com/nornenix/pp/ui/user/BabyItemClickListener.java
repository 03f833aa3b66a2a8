/*
 * Handles taps in the baby picker list. It hides the picker and, when a different baby is chosen,
 * either opens a friend's baby in FriendBabyTimeLine or makes it the current baby and refreshes
 * the timeline tip.
 */
package com.nornenix.pp.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

class BabyItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	
	private final List babyList;
	
	BabyItemClickListener(MainActivity activity, List babyList){
		this.activity = activity;
		this.babyList = babyList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			// Rows with an empty bid are ignored, and the picker stays open.
			if (!StringUtils.isEmpty(((BabyInfo) babyList
					.get(position)).getBid())) {
				activity.hideBabyChoice();
				// Tapping the baby that is already current only closes the picker.
				if (AppContext.currentBaby == null
						|| !AppContext.currentBaby.getBid()
								.equals(((BabyInfo) babyList
										.get(position)).getBid())) {
					// a friend's baby opens in its own timeline
					if (((BabyInfo) babyList.get(position))
							.isFriendsBaby()) {
						Intent intent = new Intent();
						intent.setClass(activity.context,
								FriendBabyTimeLine.class);
						// The cast needs BabyInfo to be Serializable to travel as an extra. Any
						// exception, including a bad position, ends in the catch below and is only
						// logged.
						intent.putExtra("baby",
								(Serializable) (babyList
										.get(position)));
						activity.startActivity(intent);
					} else {
						AppContext.currentBaby = (BabyInfo) babyList
								.get(position);
						// The upload tip is hidden on switching, because UploadStatusListener only
						// reports uploads whose bid matches the current baby.
						activity.uploadTipView
								.setVisibility(View.INVISIBLE);
						activity.refreshTimelineTip();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
