/*
 * Wraps an inflated row of icon, title, subtitle and trailing text behind setters, so callers can
 * style the row without touching its child views. Each setter forwards to one child that bindViews
 * looks up once.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;

public class ItemUserInfoView extends RelativeLayout {
	private CircleView iconView;
	private TextView titleView;
	private TextView subTitleView;
	private TextView nextView;
	private LinearLayout middleLayout;
	private View rootView;

	public ItemUserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The row is inflated with a null root and added with match-parent params, so this view's
		// own size governs the row.
		rootView = LayoutInflater.from(context).inflate(R.layout.item_user_info, null);
		bindViews(rootView);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		this.addView(rootView, lp);
	}

	private void bindViews(View view) {
		iconView = (CircleView) view.findViewById(R.id.item_user_info_icon);
		middleLayout = (LinearLayout) view.findViewById(R.id.item_user_info_middle);
		titleView = (TextView) view.findViewById(R.id.item_user_info_title);
		subTitleView = (TextView) view.findViewById(R.id.item_user_info_subtitle);
		nextView = (TextView) view.findViewById(R.id.item_user_info_next);
	}

	/**
	 * Exposes the icon so callers can load images into it directly, bypassing setIcon.
	 */
	public CircleView getIconView() {
		return iconView;
	}

	/**
	 * Background changes go to the inflated row, not to this wrapper, so they draw above any
	 * background set on this layout itself.
	 */
	@Override
	public void setBackgroundResource(int resid) {
		rootView.setBackgroundResource(resid);
	}

	public void setIcon(int resid) {
		iconView.setImageResource(resid);
	}
	
	public void setIcon(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}
	
	public void setIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}
	
	/**
	 * Sets both width and height to width, which keeps the icon square; the cast requires the
	 * icon's parent in item_user_info to be a RelativeLayout.
	 */
	public void setIconWidth(int width){
		RelativeLayout.LayoutParams relaParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		relaParams.width = width;
		relaParams.height = width;
		iconView.setLayoutParams(relaParams);
	}

	public String getNextText() {
		return nextView.getText().toString();
	}

	public void setNextVisibility(int visibility) {
		nextView.setVisibility(visibility);
	}
	
	/**
	 * The margin is truncated to whole pixels, so 12.7 becomes 12.
	 */
	public void setMiddleLLMagrin(float margin){
		RelativeLayout.LayoutParams relaParams = (RelativeLayout.LayoutParams) middleLayout.getLayoutParams();
		relaParams.leftMargin = (int)margin;
		middleLayout.setLayoutParams(relaParams);
	}

	/**
	 * TextView.setTextSize(float) takes scaled sp units, so 14 means 14 sp, not pixels; the title
	 * size setter behaves the same way.
	 */
	public void setNextTextSize(int size) {
		nextView.setTextSize(size);
	}
	
	public void setNextTextColor(int color) {
		nextView.setTextColor(color);
	}

	/**
	 * Only hiding is handled: any value other than VISIBLE removes the compound drawables, and
	 * passing VISIBLE later does not restore them.
	 */
	public void setNextIconVisibility(int visibility) {
		if (visibility != View.VISIBLE) {
			nextView.setCompoundDrawables(null, null, null, null);
		}
	}

	public void setNextText(int strid) {
		nextView.setText(strid);
	}

	public void setNextText(String str) {
		nextView.setText(str);
	}

	public void setSubTitle(int strid) {
		subTitleView.setText(strid);
	}

	public void setSubTitle(String str) {
		subTitleView.setText(str);
	}

	public void setSubTitleVisibility(int visibility) {
		subTitleView.setVisibility(visibility);
	}

	public void setSubTitleTextColor(int color) {
		subTitleView.setTextColor(color);
	}

	public void setTitle(int strid) {
		titleView.setText(strid);
	}

	public void setTitle(String str) {
		titleView.setText(str);
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}
	
	public void setTitleTextSize(int size) {
		titleView.setTextSize(size);
	}
	
	public void setTitleTextGravity(int gravity){
		titleView.setGravity(gravity);
	}
}
