/*
 * Badge view that shows a small numeric tip in the top-right corner over a background that fills
 * the view. Every constructor stores the context and runs initViews, which creates both TextViews
 * in code. After that, setPrompt only changes the badge text.
 */
package com.nornenix.pp.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.util.ScreenUtil;

public class CommonTipView extends RelativeLayout {
	private TextView backgroundView;	//背景view
	private TextView numberView; //数字提示view
	private String prompt;
	private Context context;
	
	public CommonTipView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public CommonTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public CommonTipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	private void initViews() {
		//背景view
		this.backgroundView = new TextView(context);
		// A fixed id, so every instance of this view gives its background the same id.
		this.backgroundView.setId(1245);
		this.backgroundView.setBackgroundResource(R.drawable.icon_upload_bg_selector);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		bgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.backgroundView.setLayoutParams(bgLayoutParams);
		addView(backgroundView);

		//数字提示view
		this.numberView = new TextView(context);
		this.numberView.setTextSize(12);
		this.numberView.setGravity(Gravity.CENTER);
		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		this.numberView.setTextColor(-1);
		this.numberView.setBackgroundResource(R.drawable.img_number_tip);
		android.widget.RelativeLayout.LayoutParams numberLayoutParams;
		// The badge size comes from screen metrics only when the context is an Activity; any other
		// context falls back to a fixed 40 by 40 raw pixels.
		if(context instanceof Activity) {
			int width;
			int height;
			// Called on each construction, before dpToPx below converts the 15dp size.
			ScreenUtil.initScreenMetrics((Activity)context);
			width = ScreenUtil.dpToPx(15);
			height = ScreenUtil.dpToPx(15);	
			numberLayoutParams  = new RelativeLayout.LayoutParams(width, height);
			}else {
				numberLayoutParams = new RelativeLayout.LayoutParams(40, 40);
			}
		// These two rules pin the badge to the parent's top-right corner, over the corner of the
		// background, which fills the parent.
		numberLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		numberLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.numberView.setLayoutParams(numberLayoutParams);
		addView(numberView);
	}
	
	@Override
	protected void onMeasure(int widthMs, int heightMs) {
		// Adds nothing to the default measuring.
		super.onMeasure(widthMs, heightMs);
	}
	
	/**
	 * 设置提示文字
	 * @param prompt
	 */
	public void setPrompt(String prompt) {
		this.prompt = prompt;
		this.numberView.setText(this.prompt);
	}
}
