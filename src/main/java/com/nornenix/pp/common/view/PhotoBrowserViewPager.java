/*
 * A ViewPager whose swipe interception can be switched off, so child views receive the touch
 * gestures themselves.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotoBrowserViewPager extends ViewPager{
	
	/**
	 * When true, the pager never intercepts and children keep the whole gesture; false keeps the
	 * normal ViewPager behaviour.
	 */
	private boolean interceptTouch = false;

	public PhotoBrowserViewPager(Context context) {
		super(context);
	}

	public PhotoBrowserViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 拦截事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(interceptTouch)
			return false;
		
		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * 设置是否拦截事件
	 * @param enable
	 */
	public void setTouchIntercept(boolean enable) {
		this.interceptTouch = enable;
	};

}
