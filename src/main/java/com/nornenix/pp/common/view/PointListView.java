/*
 * Draws a horizontal row of page indicator dots. setPointSize rebuilds the dots, and setSelection
 * highlights one of them.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornenix.util.ScreenUtil;
import com.nornenix.pp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 指示标志列表
 */
public class PointListView extends LinearLayout {

	private int selection = 0;
	private List pointViews;
	private int pointSize = 10;
	private int pointMargin = 5;
	private int pointCount;

	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public PointListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}
	public void setPointSize(int psize) {
		// The argument is the number of dots, not their size; the dots are always 8dp wide and
		// spaced by 5dp margins on each side.
		pointCount = psize;
		this.removeAllViews();
		pointSize = ScreenUtil.dpToPx((float) (8));
		pointMargin = ScreenUtil.dpToPx((float) (5));
		pointViews = new ArrayList();
		// Rebuilding leaves every dot in the normal image, so setSelection must be called again
		// afterwards.
		for (int p = 0; p < psize; p++) {
			ImageView ip = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					pointSize, pointSize);
			params.setMargins(pointMargin, 0, pointMargin, 0);
			ip.setImageResource(R.drawable.icon_point_normal);
			this.addView(ip, params);
			pointViews.add(ip);
		}
	}
	/**
	 * Highlights only the dot at position; a position outside 0..count-1 leaves every dot normal.
	 * Calling it before setPointSize stores the value but changes nothing.
	 */
	public void setSelection(int position) {
		selection = position;
		if (pointViews != null) {
			for (int p = 0; p < pointViews.size(); p++) {
				if (p != position) {
					((ImageView) pointViews.get(p))
							.setImageResource(R.drawable.icon_point_normal);
				} else {
					((ImageView) pointViews.get(p))
							.setImageResource(R.drawable.icon_point_pressed);
				}
			}
		}
	}
}
