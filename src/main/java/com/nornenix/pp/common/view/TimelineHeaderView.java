/*
 * Builds a header from the timeline_header layout: a circular icon, an info text with a drop
 * shadow and a remind text that reports itself focused. The constructor obtains an ImageLoader for
 * its context, inflates the layout, looks up the children and then adds the tree. The public
 * methods pass icons, text, visibility and click listeners straight to those children.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;

/**
 * 时间线头部控件
 */
public class TimelineHeaderView extends RelativeLayout {
	private CircleView iconView;
	private TextFocusedView remindView;
	private TextView infoText;
	private Context context;
	private ImageLoader settings;

	public TimelineHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		settings = ImageLoader.getInstance(this.context);
		View v = LayoutInflater.from(context).inflate(R.layout.timeline_header,
				null);
		// Children are looked up before the tree is attached, so every field is set once the
		// constructor returns; each setter relies on that.
		initViews(v);
		addView(v);
	}

	private void initViews(View v) {
		findIconView(v);
		findInfoView(v);
		findRemindView(v);
	}

	private void findIconView(View v) {
		iconView = (CircleView) v.findViewById(R.id.timeline_header_baby_icon);

	}

	private void findRemindView(View v) {
		// As a TextFocusedView, the remind text counts as focused, so a marquee on it keeps
		// scrolling.
		remindView = (TextFocusedView) v.findViewById(R.id.timeline_header_remind);
	}

	private void findInfoView(View v) {
		infoText = (TextView) v.findViewById(R.id.timeline_header_baby_info_tv);
		// The shadow is black, with radius 3 and an offset of 3 px right and 3 px down.
		infoText.setShadowLayer(3, 3, 3, Color.parseColor("#000000"));
	}

	
	public CircleView getIconView() {
		return iconView;
	}

	public void setIconBitmap(Bitmap bitmap) {
		iconView.setImageBitmap(bitmap);
	}

	public void setIconOnClickListener(OnClickListener listener) {
		iconView.setOnClickListener(listener);
	}

	public void setIconResource(int res) {
		iconView.setImageResource(res);
	}

	public void setInfo(String info) {
		infoText.setText(info);
	}

	public void setRemindOnClickListener(OnClickListener listener) {
		remindView.setOnClickListener(listener);
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it on
	 * unchanged.
	 */
	public void setRemindVisiable(int visiable) {
		remindView.setVisibility(visiable);
	}

}
