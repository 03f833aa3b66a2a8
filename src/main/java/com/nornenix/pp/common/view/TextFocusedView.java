/*
 * TextView whose focus check always returns true, whatever its real focus; the constructor only
 * passes through to TextView.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextFocusedView extends TextView {
	public TextFocusedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 伪装成获取到焦点，让跑马灯滚动
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

}
