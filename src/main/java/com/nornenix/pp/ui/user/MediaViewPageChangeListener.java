package com.nornenix.pp.ui.user;

import android.support.v4.view.ViewPager;

import com.nornenix.pp.common.view.MediaView;
import com.nornenix.pp.model.VideoInfo;

/**
 * On a new page: the page left stops playing, then the title, the media label, the picture and
 * (for a record) the like state follow the new page.
 */
class MediaViewPageChangeListener implements ViewPager.OnPageChangeListener {
	final MediaViewActivity activity;

	MediaViewPageChangeListener(MediaViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// activity.position still holds the page being left, so it is read before it is
		// overwritten; a null view is skipped.
		MediaView previous = activity.mediaAdapter.getViewAt(activity.position);
		if (previous != null) {
			previous.stop();
		}
		activity.position = position;
		activity.mediaTypeLabel = activity.growItem.getMediaList().get(position) instanceof VideoInfo ? "视频" : "照片";
		// The title counts from 1, so index 2 of 5 shows "3/5".
		activity.topView.setTitleText((position + 1) + "/" + activity.growItem.getMediaList().size());
		activity.mediaAdapter.refreshItem(position);
		// Only a record has like lists; local album photos have none to load.
		if (!activity.noGrowItem) {
			activity.loadLikeList(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
