package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;

/**
 * Wraps the common_item layout as a single settings-style row: a name on the left with an optional
 * left icon, a "next" text on the right with an optional right icon, and a divider line. The
 * setters only change those inflated views and keep no state of their own.
 */
public class CommonItemView extends RelativeLayout {
	
	private RelativeLayout container;
	private TextView nameView;
	private TextView nextView;
	private ImageView splitView;
	
	public CommonItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View view =  LayoutInflater.from(context).inflate(R.layout.common_item, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bindViews(view);
		addView(view, params);
	}
	
	private void bindViews(View view) {
		findViews(view);
	}
	
	private void findViews(View view) {
		container = (RelativeLayout) view.findViewById(R.id.common_item_container);
		nameView = (TextView) view.findViewById(R.id.common_item_name);
		nextView = (TextView) view.findViewById(R.id.common_item_next);
		splitView = (ImageView) view.findViewById(R.id.common_item_split);
	}
	
	public void setNameDrawableLeft(int resId) {
		Drawable drawable = getResources().getDrawable(resId);
		// Intrinsic bounds size the icon from the drawable itself, so no bounds need setting
		// first.
		nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
	
	public void setNameText(int resId) {
		nameView.setText(resId);
	}
	
	public void setNameText(String name) {
		nameView.setText(name);
	}
	
	public void setNameTextColor(int color) {
		nameView.setTextColor(color);
	}
	
	public void setNextDrawableRight(int resId) {
		// A zero id clears the right icon instead of looking up a missing resource.
		if(resId != 0) {
			Drawable drawable = getResources().getDrawable(resId);
			nextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}else {
			nextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
	}
	
	public void setNextDrawableRightPadding(int padding) {
		nextView.setCompoundDrawablePadding(padding);
	}
	
	/**
	 * The value becomes an equal margin on all four sides, despite the parameter's name.
	 */
	public void setNextMargin(int padding) {
		// These params replace the next view's existing params entirely, so any rules from the
		// layout file are lost. Right alignment and vertical centering are therefore restated
		// here.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(padding, padding, padding, padding);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		nextView.setLayoutParams(params);
	}
	
	public void setNextText(int resId) {
		nextView.setText(resId);
	}
	
	public void setNextText(String text) {
		nextView.setText(text);
	}
	
	/**
	 * Takes a colour resource id and resolves it, whereas setNameTextColor takes a colour value
	 * directly.
	 */
	public void setNextTextColor(int resId) {
		nextView.setTextColor(getResources().getColor(resId));
	}
	
	public void setNextTextOnClickListener(View.OnClickListener listener) {
		nextView.setOnClickListener(listener);
	}
	
	
	/**
	 * Takes any View visibility constant (VISIBLE, INVISIBLE or GONE), whatever the parameter's
	 * name.
	 */
	public void setSplitVisibility(int gone) {
		splitView.setVisibility(gone);
	}
	
}
