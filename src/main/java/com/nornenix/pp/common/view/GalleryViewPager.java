/*
 * ViewPager whose touch interception swallows an IllegalArgumentException instead of letting it
 * escape.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**图片预览控件**/
public class GalleryViewPager extends ViewPager {
	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	/**
	 * 拦截触摸事件时出现IllegalArgumentException则不拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Returning false leaves the event to the child views, as if the pager had chosen not to
        // intercept.
        return false;
	}

}
