/*
 * Pages through a list of views kept by reference. instantiateItem adds the page's view to the
 * container and returns that same view as the page key, and destroyItem removes it again. A null
 * list gives zero pages.
 */
package com.nornenix.pp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Title: 控制ViewPager显示
 */
public class PagerViewAdapter extends PagerAdapter {
    private List views;

    public PagerViewAdapter(List views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (views != null) {
            container.removeView((View) views.get(position));
        }
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (views == null) {
            return null;
        } else {
            // Each page view must not already have a parent when it is added.
            container.addView((View) views.get(position), 0);
            return views.get(position);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Comparing by identity works because the key returned for each page is the page view
        // itself.
        return arg0 == arg1;
    }
}
