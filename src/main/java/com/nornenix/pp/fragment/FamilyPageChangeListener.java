/*
 * Keeps RelationFragment's current family in step with the family pager; only page selection does
 * anything. It looks up the family at that index in AppContext.cityList, updates the fragment's
 * family state and first baby, then moves the point list's selection to the same index.
 */
package com.nornenix.pp.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.model.BabyInfo;
import com.nornenix.pp.model.FamilyInfo;

class FamilyPageChangeListener implements OnPageChangeListener {
	final RelationFragment fragment;
	
	FamilyPageChangeListener(RelationFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int position) {
		// A null shared list, or a position past its end, leaves the fragment's current family
		// unchanged.
		if (AppContext.cityList == null || AppContext.cityList.size() <= position) {
			return;
		}
		fragment.currentFamilyIndex = position;
		fragment.currentFamily = (FamilyInfo) AppContext.cityList.get(fragment.currentFamilyIndex);
		fragment.updateCurrentFamily();
		// A family without babies clears fragment.baby.
		if (fragment.currentFamily.getBabyList() != null
				&& fragment.currentFamily.getBabyList().size() > 0) {
			fragment.baby = (BabyInfo) fragment.currentFamily.getBabyList().get(0);
		} else {
			fragment.baby = null;
		}
		fragment.pointList.setSelection(fragment.currentFamilyIndex);

	}
}
