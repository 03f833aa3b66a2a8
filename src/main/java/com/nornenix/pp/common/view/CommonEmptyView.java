package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;

public class CommonEmptyView extends RelativeLayout {

	private ImageView icon;
	private TextView messageView;
	private Context context;
	private String msg;
	
	public CommonEmptyView(Context context) {
		super(context);
		this.context = context;
		initViews();
		setVisibility(VISIBLE);
	}

	public CommonEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setVisibility(VISIBLE);
	}

	public CommonEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		setVisibility(VISIBLE);
	}

	public CommonEmptyView(Context context, String msg) {
		super(context);
		this.context = context;
		initViews();
		setVisibility(VISIBLE);
	}

	private void initViews() {
		setBackgroundColor(getResources().getColor(android.R.color.transparent));
		icon = new ImageView(context);
		// An explicit id is needed because the message's BELOW rule refers to the icon by id.
		icon.setId(1145);
		icon.setImageResource(R.drawable.icon_error);
		// dpToPx turns 100dp into pixels, keeping the icon the same physical size across screen
		// densities.
		LayoutParams params = new LayoutParams(ScreenUtil.dpToPx(100),ScreenUtil.dpToPx(100));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		icon.setLayoutParams(params);
		addView(icon);

		messageView = new TextView(context);
		messageView.setTextSize(16);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.BLACK);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtil.dpToPx(50));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.addRule(RelativeLayout.BELOW,icon.getId());
		messageView.setLayoutParams(params1);
		addView(messageView);

	}

	public void showEmpty() {
		setVisibility(View.VISIBLE);
	}
	
	public void hideEmpty(){
		// INVISIBLE keeps the panel's space in the parent layout, unlike GONE.
		setVisibility(View.INVISIBLE);
	}

	public void setMsg(String msg) {
		// An empty or null message makes the message line GONE, so the icon alone remains centered
		// at the top.
		this.msg = msg;
		if(!StringUtils.isEmpty(msg)){
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(msg);
		}else{
			messageView.setVisibility(View.GONE);
		}
	}

}
