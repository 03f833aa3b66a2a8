package com.nornenix.pp.ui.user;

import android.view.View;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.manager.ServerDataManager;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.MediaInfo;

import java.util.ArrayList;

/**
 * The delete dialog's ok button: the record's only media takes the whole record with it; otherwise
 * the record is saved again without that media. The shown record changes only once the server
 * agrees (MediaDeleteCallback).
 */
class MediaDeleteClickListener implements View.OnClickListener {
	final MediaViewActivity activity;
	private final int position;

	MediaDeleteClickListener(MediaViewActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ServerDataManager server = ServerDataManager.getInstance(activity.context);
		GrowItemInfo item = activity.growItem;
		// Deleting the last media would leave an empty record, so the record itself is deleted.
		if (item.getMediaList().size() == 1) {
			server.deleteRecord(AppContext.currentUser, item.getRid(), activity.scope,
					new MediaDeleteCallback(activity, position, true));
		} else {
			GrowItemInfo edited = new GrowItemInfo();
			edited.replaceGrowItem(item);
			// A separate list keeps deleteMedia from changing growItem's list before the server
			// agrees.
			edited.setMediaList(new ArrayList<MediaInfo>(item.getMediaList()));
			// position is the media's index in the record, which is the viewer's page.
			edited.deleteMedia(position);
			server.modifyRecord(AppContext.currentUser, edited, new MediaDeleteCallback(activity, position, false));
		}
	}
}
