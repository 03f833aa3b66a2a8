/*
 * ListView that saves the x of every touch-down in app preferences under initDis. On release it
 * skips ListView's own handling when the finger ended more than 30 px sideways from where it went
 * down.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nornenix.pp.AppContext;
import com.nornenix.util.Logger;

public class TouchListView extends ListView {
	public float startX;
	public float endX;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	public TouchListView(Context context) {
		super(context);
	}

	public TouchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		prefs = AppContext.getPreferences();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startX = ev.getX();
			prefsEditor = prefs.edit();
			prefsEditor.putFloat("initDis", startX);
			// commit writes to storage synchronously on each touch-down.
			prefsEditor.commit();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			endX = ev.getX();
			Logger.logInfo("save", "x1::" + startX + "x2::" + endX);
			// For example, down at 100 and up at 140 gives 40, which is more than 30, so false is
			// returned; up at 120 goes on to ListView.
			if (Math.abs(startX - endX) > 30) {
				return false;
			}
		}
		return super.onTouchEvent(ev);
	}

}
