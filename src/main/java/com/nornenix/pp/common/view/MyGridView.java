/*
 * Gives a grid view an unbounded AT_MOST height, so it measures to the height of all its rows
 * instead of scrolling within a fixed height; this suits a grid placed inside a scrolling parent.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    /**
     * 构造函数
     * 
     * @param context
     */
    public MyGridView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     */
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.GridView#onMeasure(int,int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The caller's height spec is ignored. MAX_VALUE >> 2 fits the size bits of a MeasureSpec,
        // and AT_MOST lets the grid report its full content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
