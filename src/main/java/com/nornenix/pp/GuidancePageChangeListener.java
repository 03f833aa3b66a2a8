/*
 * Records the selected page for GuidanceClickListener, reducing it modulo the image count; for
 * example, position 7 with five images gives 2.
 */
package com.nornenix.pp;

import android.support.v4.view.ViewPager;

class GuidancePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final GuidancePageActivity activity;

	GuidancePageChangeListener(GuidancePageActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		int i = arg0 % activity.guideImages.length;
		activity.currentPage = i;
		super.onPageSelected(arg0);
	}
}
