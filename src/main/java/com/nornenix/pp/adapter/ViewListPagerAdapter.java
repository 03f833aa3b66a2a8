/*
 * Pages through a list of prebuilt views. instantiateItem adds the view at the given position to
 * the container and returns it as the page key, and destroyItem removes that same view, so views
 * are reused rather than rebuilt. A null list gives no pages.
 */
package com.nornenix.pp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 视图列表翻页控件适配器
 */
public class ViewListPagerAdapter extends PagerAdapter {
    private List views;

    public ViewListPagerAdapter(List views) {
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
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return (view == object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if(this.views == null){
            return null;
        }
        container.addView((View)views.get(position), 0);
        return views.get(position);
    }
}
