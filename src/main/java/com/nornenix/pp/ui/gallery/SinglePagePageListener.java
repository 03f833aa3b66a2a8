/*
 * Keeps the single-photo release screen in step with pager scrolling: the title, the preview load
 * and the selection marker for the current photo.
 */
package com.nornenix.pp.ui.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nornenix.pp.R;
import com.nornenix.pp.common.view.MediaView;

class SinglePagePageListener implements ViewPager.OnPageChangeListener {
	final SinglePhotoReleaseActivity activity;

	SinglePagePageListener(SinglePhotoReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		activity.position = arg0;
		// The title counts from one: index 2 of 5 photos shows "3/5".
		activity.titleText.setText((activity.position + 1) + "/" + activity.photos.size());
		View view = activity.previewViews.get(arg0);
		MediaView mv = (MediaView) view
				.findViewById(R.id.media_preview_main_mv);
		mv.loadPhoto(activity.position, activity.previewViews.size());
		// The marker follows the photo's own selected flag, so each page shows pic_selected or
		// pic_normal.
		if (activity.photos.get(activity.position).isSelected()) {
			activity.selectTag.setImageResource(R.drawable.pic_selected);
		} else {
			activity.selectTag.setImageResource(R.drawable.pic_normal);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
	}
}
