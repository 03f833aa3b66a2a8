package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义LinearLayout
 */
public class MyLinearLayout extends LinearLayout {

    private float touchStartY = 0;
    private float touchStartX = 0;

    /**
     * 构造函数
     * @param context
     */
    public MyLinearLayout(Context context) {
        super(context);
    }

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 构造函数
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns false, so touches that reach this layout pass on to its parent instead of
        // being consumed.
        return false;
    }
}
