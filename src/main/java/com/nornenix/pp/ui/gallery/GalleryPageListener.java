/*
 * Keeps the gallery title and the current preview in step with ViewPager scrolling; only
 * onPageScrolled does any work.
 */
package com.nornenix.pp.ui.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nornenix.pp.R;
import com.nornenix.pp.common.view.MediaView;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
	final GalleryActivity activity;

	GalleryPageListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// onPageScrolled fires repeatedly during a drag, with arg0 as the leftmost visible page,
		// so these updates can run many times per swipe.
		activity.position = arg0;
		// The title is one-based: position 0 of 12 photos shows "1/12".
		activity.titleView.setText((activity.position + 1) + "/" + activity.photoList.size());
		View view = activity.previewViews.get(arg0);
		MediaView mv = (MediaView) view
				.findViewById(R.id.media_preview_main_mv);
		// The preview is given its own index and the total number of previews.
		mv.loadPhoto(activity.position, activity.previewViews.size());
	}

	@Override
	public void onPageSelected(int arg0) {
	}
}
