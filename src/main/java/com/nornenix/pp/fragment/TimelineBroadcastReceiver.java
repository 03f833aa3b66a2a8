/*
 * Keeps the timeline in step with app-wide broadcasts. A user change rewrites name and avatar on
 * the current user's items. Record updates are told apart by boolean extras checked in a fixed
 * order (delete, media delete, modify, add), and either send a removal message, patch growItems
 * and the adapter at pageOffset, or merge new items. Connectivity changes toggle the header's
 * reminder.
 */
package com.nornenix.pp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;

import com.nornenix.util.Logger;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.labels.CacheKeys;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

import java.util.ArrayList;
import java.util.List;

class TimelineBroadcastReceiver extends PaipaiBroadCastReceiver {

	final GrowTimelineFragment fragment;

	TimelineBroadcastReceiver(GrowTimelineFragment f) {
		fragment = f;
	}

	@Override
	public void onUserModify(Context context, Intent intent) {
		Logger.logInfo("timeline", "receiver user modify");
		if (fragment.growItems == null) {
			return;
		}
		int i = 0;
		while (i < fragment.growItems.size()) {
			// Items are matched by uid and updated in place, and the adapter is not notified here.
			if (fragment.growItems.get(i).getUid()
					.equals(AppContext.currentUser.getUid())) {
				fragment.growItems.get(i).setUname(AppContext.currentUser.getNickName());
				fragment.growItems.get(i).setUhead(AppContext.currentUser.getHead());
			}
			i++;
		}
	}

	@Override
	public void onRecordUpdate(Context context, Intent intent) {
		try {
			if (intent.getBooleanExtra("recordDelete", false)) {
				Message msg = new Message();
				// pageOffset was set by TimelineItemListener.onMediaClick, so the delete targets
				// the row whose media was opened.
				msg.arg1 = fragment.pageOffset;
				msg.what = 2;
				fragment.handler.sendMessage(msg);
			} else if (intent.getBooleanExtra("mediaDelete", false)) {
				GrowItemInfo item = (GrowItemInfo) intent
						.getSerializableExtra("growItem");
				// The bounds and rid checks confirm that the row is still the item the intent
				// carries. For example, with pageOffset 3 and only 3 items, nothing is replaced.
				if (fragment.pageOffset >= 0
						&& fragment.growItems.size() > fragment.pageOffset
						&& item.getRid().equals(
								fragment.growItems.get(fragment.pageOffset)
										.getRid())) {
					// Removing and then adding at the same index swaps the item without shifting
					// the other rows.
					fragment.growItems.remove(fragment.pageOffset);
					fragment.growItems.add(fragment.pageOffset, item);
					fragment.adapter.replaceItem(fragment.pageOffset, item);
				}
			} else if (intent.getBooleanExtra("recordModify", false)) {
				GrowItemInfo item = (GrowItemInfo) intent
						.getSerializableExtra("growItem");
				if (fragment.pageOffset >= 0
						&& fragment.growItems.size() > fragment.pageOffset
						&& item.getRid().equals(
								fragment.growItems.get(fragment.pageOffset)
										.getRid())) {
					fragment.growItems.remove(fragment.pageOffset);
					fragment.growItems.add(fragment.pageOffset, item);
					fragment.adapter.replaceItem(fragment.pageOffset, item);
				}
				// The draft key is built from the item's own uid and bid, and is removed even when
				// no row matched.
				AppContext
						.getPreferences()
						.edit()
						.remove(CacheKeys.joinKey3(item.getUid(), item.getBid(),
								"record_modify")).commit();
			} else if (intent.getBooleanExtra("recordAdd", false)) {
				List<GrowItemInfo> growItemList = new ArrayList<GrowItemInfo>();
				GrowItemInfo growItem = (GrowItemInfo) intent
						.getSerializableExtra("growItem");
				boolean babyChange = intent.getBooleanExtra("babyChange", false);

				// A single "growItem" takes priority; without it, the whole "growItemList" extra
				// is used.
				if (growItem != null) {
					growItemList.add(growItem);
				} else {
					growItemList = (List<GrowItemInfo>) intent
							.getSerializableExtra("growItemList");
				}

				// On a baby change the header is refreshed and growItems is dropped before
				// mergeItems runs.
				if (babyChange) {
					fragment.updateHeader();
					if( fragment.listener != null ) {
						fragment.listener.onReady();
					}
					fragment.growItems = null;
				}
				fragment.mergeItems(growItemList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectivityChange(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Having no connectivity service and having no active network both count as offline.
	    if (cm == null || cm.getActiveNetworkInfo() == null) {
	    	if (fragment.headerView != null)
	    		fragment.headerView.setRemindVisiable(View.VISIBLE);
	    } else if (fragment.headerView != null) {
	    	fragment.headerView.setRemindVisiable(View.INVISIBLE);
	    }
		super.onConnectivityChange(context, intent);
	}
}
