/*
 * Tracks the header pager's scroll states and the selected page. It keeps the header view's
 * currentIndex in step and wraps between the first and last pages when the pager comes to rest.
 */
package com.nornenix.pp.common.view;

import android.support.v4.view.ViewPager;

class BabygroupPageChangeListener implements ViewPager.OnPageChangeListener {
	final BabygroupHeaderView view;
	boolean userDragging;

	BabygroupPageChangeListener(BabygroupHeaderView paramBabygroupHeaderView) {
		this.view = paramBabygroupHeaderView;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {

		// State 1 (dragging) clears userDragging, and state 2 (settling) falls through to set it.
		// At state 0 (idle), while the flag is clear, the pager jumps from the last page to page 0
		// or from page 0 to the last.
		switch (paramInt) {
		default:
			return;
		case 0:
			if ((view.pager.getCurrentItem() == -1 + view.pager.getAdapter().getCount())
					&& (!userDragging)) {
				view.pager.setCurrentItem(0);
				return;
			}
			if ((view.pager.getCurrentItem() == 0) && (!userDragging)) {
				view.pager.setCurrentItem(-1 + view.pager.getAdapter().getCount());
				return;
			}
			return;
		case 1:
			userDragging = false;
			return;
		case 2:

		}
		userDragging = true;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int paramInt) {
		try {
			// Exceptions from loading are printed and swallowed, and currentIndex is already
			// updated by then.
			view.currentIndex = paramInt;
			view.loadCurrentItem();
			return;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}
}
