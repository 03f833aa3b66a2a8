/*
 * Pager adapter whose pages are the supplied views themselves; a null list gives zero pages.
 */
package com.nornenix.pp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter
{
	private List views;
	
	public ViewPagerAdapter2(List views)
	{
		this.views = views;
	}
	
    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(views != null){
			container.removeView((View)views.get(position));
		}
	}



	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(views == null){
			return null;
		}else{
			// Each view is inserted at index 0 and returned as its own key, which isViewFromObject
			// matches by identity and destroyItem later removes.
			container.addView((View)views.get(position),0);
			return views.get(position);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
