/*
 * Reacts to app broadcasts, registered in the fragment's onResume, by changing the fragment's
 * lists, flags and adapter directly. Deletions and new stories only set flags that the next
 * onResume applies, while follow, theme and user changes update the adapter or views at once.
 */
package com.nornenix.pp.fragment;

import android.content.Context;
import android.content.Intent;

import com.nornenix.util.Logger;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.receiver.PaipaiBroadCastReceiver;

//定义广播监听
class BabygroupReceiver extends PaipaiBroadCastReceiver {

	final BabygroupFragment owner;

	BabygroupReceiver(BabygroupFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onBabyGroupModify(Context context, Intent intent) {
		boolean recordDelete = intent.getBooleanExtra("recordDelete", false);
		if (recordDelete) {
			String recordRid = intent.getStringExtra("recordRid");

			if ((owner.newList != null) && (!StringUtils.isEmpty(recordRid))) {
				for (int i = 0; i < owner.newList.size(); ++i) {
					String rid = ((GrowItemInfo) owner.newList.get(i)).getRid();
					if (recordRid.equals(rid)) {
						owner.newList.remove(i);
					}
				}

			}

			if ((owner.hotList != null) && (!StringUtils.isEmpty(recordRid))) {
				for (int i = 0; i < owner.hotList.size(); ++i) {
					String rid = ((GrowItemInfo) owner.hotList.get(i)).getRid();
					if (recordRid.equals(rid)) {
						owner.hotList.remove(i);
					}

				}

			}

			owner.refreshPending = true;
		}
	}

	@Override
	public void onFollowChange(Context context, Intent intent) {
		String followUid = intent.getStringExtra("followUid");
		// followOpr is -1 when the extra is absent; the uid and operation are passed to the
		// adapter unchanged.
		int followOpr = intent.getIntExtra("followOpr", -1);
		if (owner.adapter != null) {
			owner.adapter.setFollowByUid(followUid, followOpr);
		}
	}

	@Override
	public void onPhotoStoryReleaseSuccess(Context context, Intent intent) {
		owner.reloadPending = true;
	}

	@Override
	public void onThemeChange(Context context, Intent intent) {
		if (AppContext.commonManager != null) {
			owner.menuLayout.setBackgroundColor(owner.context.getResources().getColor(AppContext.commonManager.getThemeColorRes()));
		}
		
		// Setting the same adapter again makes the list rebuild its rows under the new theme.
		if (owner.listView != null) {
			owner.listView.setAdapter(owner.adapter);
		}

		super.onThemeChange(context, intent);
	}

	@Override
	public void onUserModify(Context context, Intent intent) {
		Logger.logInfo("babygroup", "receiver user modify");

		// Pushes the current user's uid, nickname and head to the adapter so existing rows show
		// the edited profile.
		if (owner.adapter != null)
			owner.adapter.updateUserInfo(AppContext.currentUser.getUid(),
					AppContext.currentUser.getNickName(),
					AppContext.currentUser.getHead());
	}

}
