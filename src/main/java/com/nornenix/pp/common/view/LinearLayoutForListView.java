/*
 * Shows every row of a BaseAdapter as a direct child of a LinearLayout. Nothing appears until
 * refreshViews is called after setAdapter, and the rows do not change when the data changes until
 * it is called again.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;

	public LinearLayoutForListView(Context context) {
		super(context);
		init(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {

	}

	/**
	 * 根据BaseAdapter刷新布局内容
	 */
	public void refreshViews() {
		int count = adapter.getCount();
		this.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Each row is built fresh with no convertView and no parent, so adapter code must not
			// rely on either; if no adapter is set, getCount above fails.
			View view = adapter.getView(i, null, null);
			this.addView(view,i);
		}
		Log.v("xs", "" + count);
	}

	/**
	 * 传递一个BaseAdapter进来
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}
}
