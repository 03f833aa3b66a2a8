/*
 * Pager adapter over a fixed list of page Views. instantiateItem adds the page for a position into
 * the ViewPager and returns that same View as the page key, and destroyItem removes it again.
 * Because getCount is the list size, positions stay below it and the modulo leaves them unchanged;
 * with 3 pages, position 2 maps to 2.
 */
package com.nornenix.pp.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager适配器,传入视图数据集构建
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 * 视图数据集
	 */
	private List pages;

	/**
	 * PagerAdapter构造
	 * @param pages 视图数据集
	 */
	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)pages.get(position % pages.size()));
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)pages.get(position % pages.size()), 0);
		return pages.get(position % pages.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
        // This matches because the key returned by instantiateItem is the View itself.
        return view == object;
    }

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		// Returning null means the adapter saves no state of its own.
		return null;
	}

	@Override
	public void startUpdate(View container) {}

}
