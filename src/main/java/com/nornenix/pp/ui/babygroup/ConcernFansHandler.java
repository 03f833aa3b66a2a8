/*
 * Main-thread handler for ConcernAndFansActivity that applies the outcome of loading the friend
 * list. Message 0 clears isLoading, builds a new adapter over visibleFriends and closes the
 * dialog. Message 1 refreshes the existing adapter after a page is added, 2 shows the loading
 * dialog, and 3 hides it.
 */
package com.nornenix.pp.ui.babygroup;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.adapter.ConcernListAdapter;

class ConcernFansHandler extends Handler {
	final ConcernAndFansActivity activity;

	ConcernFansHandler(ConcernAndFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.isLoading = false;
			activity.adapter = new ConcernListAdapter(activity,
					activity.visibleFriends, activity.viewerType, activity.fromPage);
			activity.listView.setAdapter(activity.adapter);

			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// The dialog has just been closed, so any pending 3 is dropped.
			activity.handler.removeMessages(3);
			break;
		case 1:
			activity.adapter.notifyDataSetChanged();
			activity.refreshListState();
			break;
		case 2:
			// Message 0 clears isLoading, so a 2 handled after the data arrived shows no dialog.
			if (activity.isLoading) {
				activity.loadingDialog
						.show(activity, "正在加载...");
			}
			break;
		case 3:
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}
}
