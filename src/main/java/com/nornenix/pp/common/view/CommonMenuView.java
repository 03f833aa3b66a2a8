/*
 * Builds a menu from the common_menu layout: an optional title, a list of items and a cancel row.
 * showMenu and showMenuAt each attach a new CommonMenuAdapter over the given data, plus item and
 * cancel listeners that wrap the caller's CommonMenuListener; showMenuAt uses the selection-style
 * listener classes and also passes its gravity argument to the adapter. The item background and
 * text-colour fields are package-visible, and the adapter is constructed with this view. The
 * remaining setters adjust dividers, the cancel row, the list width and the root background.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;

import java.util.List;

public class CommonMenuView extends LinearLayout {
	private View rootView;
	private Context context;

	private TextView titleView;
	private ListView listView;
	private View splitView1;
	private View splitView2;
	private TextView cancelView;
	/**
	 * The defaults in these two initializers are always replaced by both constructors before any
	 * adapter exists.
	 */
	int itemBgDrawable = R.drawable.add_baby2_choice_item_bg;
	int itemTextColor = Color.BLUE;
	/**
	 * Only the constructor that takes a width changes this, so a menu inflated from XML attributes
	 * is always built at full width.
	 */
	private int menuWidth = LayoutParams.MATCH_PARENT;
	private int wrapHeight = LayoutParams.WRAP_CONTENT;

	private CommonMenuListener clickListener;

	public CommonMenuView(Context context, int width) {
		super(context);
		this.context = context;
		this.menuWidth = width;
		rootView = LayoutInflater.from(context).inflate(R.layout.common_menu,
				null);
		itemTextColor = getResources().getColor(R.color.color_25b7d3);
		itemBgDrawable = R.drawable.item_bg_nostroke_selector;
		// RelativeLayout params are given to a LinearLayout parent, so only the width and height
		// are carried over when the view is added.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(menuWidth, wrapHeight);
		bindViews(rootView);
		addView(rootView, params);
	}

	public CommonMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.common_menu,
				null);
		itemTextColor = getResources().getColor(R.color.color_25b7d3);
		itemBgDrawable = R.drawable.item_bg_nostroke_selector;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(menuWidth, wrapHeight);
		bindViews(rootView);
		addView(rootView, params);
	}

	private void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.common_menu_title);
		listView = (ListView) view.findViewById(R.id.common_menu_lv);
		cancelView = (TextView) view.findViewById(R.id.common_menu_cancle);
		splitView1 = (View) view.findViewById(R.id.common_menu_splite1);
		splitView2 = (View) view.findViewById(R.id.common_menu_splite2);
		// The cancel label comes from a string resource, unlike the title, which comes from the
		// caller.
		cancelView.setText(R.string.cancle);
	}

	public void hideSplits() {
		// Besides removing the dividers, this also hides the cancel row.
		listView.setDividerHeight(0);
		splitView1.setVisibility(View.GONE);
		splitView2.setVisibility(View.GONE);
		cancelView.setVisibility(View.GONE);
	}

	public void showMenuAt(String title, List data, int gravity,
			CommonMenuListener clickListener) {
		// An empty title hides the title view; a non-empty one sets its text without changing its
		// visibility.
		if (StringUtils.isEmpty(title))
			titleView.setVisibility(View.GONE);
		else
			titleView.setText(title);
		// A new adapter is built on each call, so data from a previous call is discarded.
		CommonMenuAdapter adapter = new CommonMenuAdapter(this, context, data);
		// The gravity argument is handed to setTextSize on the adapter, not to any gravity setter.
		adapter.setTextSize(gravity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommonMenuItemSelectListener(this, clickListener));
		cancelView.setOnClickListener(new CommonMenuCancelClickListener(this, clickListener));
	}
	
	public void showMenu(String title, List data,
			CommonMenuListener clickListener) {
		if (StringUtils.isEmpty(title))
			titleView.setVisibility(View.GONE);
		else
			titleView.setText(title);
		CommonMenuAdapter adapter = new CommonMenuAdapter(this, context, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommonMenuItemClickListener(this, clickListener));
		cancelView.setOnClickListener(new CommonMenuClickListener(this, clickListener));
	}

	public void setCancleVisiable(int visibility) {
		cancelView.setVisibility(visibility);
	}

	public void setDividerHeight(int height) {
		listView.setDividerHeight(height);
	}

	public void setItemBgDrawable(int bgDrawable) {
		// Takes effect for rows the adapter builds after this call.
		this.itemBgDrawable = bgDrawable;
	}

	public void setItemTextColor(int textColor) {
		this.itemTextColor = textColor;
	}

	public void setListWidth(int width) {
		// Replaces the list's layout params with LinearLayout params of the given width and
		// wrap-content height.
		LayoutParams btnParams = new LayoutParams(width, wrapHeight);
		listView.setLayoutParams(btnParams);
	}

	public void setOnMyClickListener(CommonMenuListener clickListener) {
		// Only stored here; showMenu and showMenuAt wire the listener passed to them, not this
		// field.
		this.clickListener = clickListener;
	}

	public void setRootViewBackground(int rootViewBackground) {
		// The value is a drawable resource id, not a colour.
		rootView.setBackgroundResource(rootViewBackground);
	}

}
