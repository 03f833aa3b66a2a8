/*
 * Shows a loading panel: an icon centered horizontally 20dp from the top, a single-line white
 * message 50dp tall below it, and a prepared rotation animation for the icon. Every constructor
 * leaves the panel GONE. scheduleTimeout and showLoading each post message 0 to a
 * CommonLoadingHandler built around this view, due one second later, and hideLoading removes any
 * such pending message, cancels the rotation and hides the panel.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.util.ScreenUtil;
import com.nornenix.util.StringUtils;
import com.nornenix.pp.R;

public class CommonLoadingView extends RelativeLayout {

	ImageView icon;
	private TextView messageView;
	Animation rotateAnimation;

	private Handler handler;
	private Context context;
	private String msg;

	public CommonLoadingView(Context context) {
		super(context);
		this.context = context;
		// The handler holds this view and receives the delayed message 0 posted by scheduleTimeout
		// and showLoading.
		handler = new CommonLoadingHandler(this);
		initViews();

        setVisibility(GONE);
	}

	public CommonLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		handler = new CommonLoadingHandler(this);
		initViews();
        setVisibility(GONE);
	}

	public CommonLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		handler = new CommonLoadingHandler(this);
		initViews();
        setVisibility(GONE);
	}

	public CommonLoadingView(Context context, String msg) {
		super(context);
		this.context = context;
		this.msg = msg;
		handler = new CommonLoadingHandler(this);
		initViews();
        setVisibility(GONE);
	}

	private void initViews() {
		icon = new ImageView(context);
		// An explicit id is needed because the message's BELOW rule refers to the icon by id.
		icon.setId(1144);
		icon.setImageDrawable(context.getResources().getDrawable(
				R.drawable.loading_one));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0, ScreenUtil.dpToPx(20), 0, 0);
		icon.setLayoutParams(params);
		addView(icon);

		messageView = new TextView(context);
		messageView.setTextSize(13);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(Color.WHITE);
		messageView.setSingleLine();
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtil.dpToPx(50));
		params1.addRule(RelativeLayout.BELOW, icon.getId());
		messageView.setLayoutParams(params1);
		// Only the constructor that takes a message sets msg before this runs, so with the other
		// three the message starts GONE.
		if (!StringUtils.isEmpty(msg)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(msg);
		} else {
			messageView.setVisibility(View.GONE);
		}
		addView(messageView);
		if (rotateAnimation == null) {
			// Turns 0 to 359 degrees about the icon's own center rather than 360, which avoids
			// drawing the same frame at both ends of each loop.
			rotateAnimation = new RotateAnimation(0, 359,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			((RotateAnimation) rotateAnimation).setDuration(1000);
			// A linear interpolator gives a steady spin with no easing at each one-second turn.
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			// 100000 repeats of one second each lasts over a day, so in practice it spins until
			// cancelled.
			rotateAnimation.setRepeatCount(100000);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setStartOffset(0);
		}

	}
	
	public void scheduleTimeout(){
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void showLoading(String loadingMsg) {
		setMsg(loadingMsg);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	public void hideLoading() {
		// INVISIBLE keeps the panel's space, unlike the GONE the constructors set.
		setVisibility(View.INVISIBLE);
		// Drops any message 0 still queued from showLoading or scheduleTimeout, so it cannot
		// arrive after the panel is hidden.
		handler.removeMessages(0);
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
		}
		icon.clearAnimation();
	}
	
	@SuppressWarnings("deprecation")
	public void setBackgroundColor(Drawable dra) {
		setBackgroundDrawable(dra);
	}

	public void setMsg(String msg) {
		this.msg = msg;
		if (!StringUtils.isEmpty(msg)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(msg);
		} else {
			// Unlike initViews, an empty message here uses INVISIBLE, so the message row keeps its
			// 50dp of height.
			messageView.setVisibility(View.INVISIBLE);
		}
	}

}
