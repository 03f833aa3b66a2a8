/*
 * Each of the three constructors inflates timeline_empty and adds it as the only child, full width
 * and as tall as its content. This lets the view be built in code or from XML, with or without a
 * default style.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.nornenix.pp.R;

/**
 * 没有点滴
 */
public class TimeLineEmptyView extends RelativeLayout {

	public TimeLineEmptyView(Context context) {
		super(context);
		// The layout is inflated without a parent, so its size comes from the LayoutParams passed
		// here and not from the layout's root.
		addView(LayoutInflater.from(context).inflate(
				R.layout.timeline_empty, null), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public TimeLineEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(LayoutInflater.from(context).inflate(
				R.layout.timeline_empty, null), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public TimeLineEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addView(LayoutInflater.from(context).inflate(
				R.layout.timeline_empty, null), new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
