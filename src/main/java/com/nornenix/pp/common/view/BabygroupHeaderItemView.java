/*
 * Shows an image that fills the whole view, center-cropped, with a small text label pinned to its
 * bottom-right corner over it. The image comes either from a drawable resource or from a URL
 * loaded through the shared image loader, and the label text is set on its own.
 */
package com.nornenix.pp.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pp.R;
import com.nornenix.pp.common.image.ImageLoader;

public class BabygroupHeaderItemView extends RelativeLayout {
	
	private Context context;
	private ImageView imageView;
	private TextView label;
	
	public BabygroupHeaderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initImage();
		initLabel();
	}
	
	private void initImage() {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Added before the label, so the label, as the later child, is drawn on top of the image.
		addView(imageView, params);
	}
	
	private void initLabel () {
		label = new TextView(context);
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.setMargins(10, 10, 5, 5);
		
		// These overwrite the right and bottom values just set, so the final margins are left 10,
		// top 10, right 20 and bottom 20 pixels.
		params.bottomMargin = 20;
		params.rightMargin = 20;
		label.setBackgroundResource(R.drawable.activity_partin_bg);
		this.addView(label, params);
	}
	
	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}
	
	public void setImageUrl(String url) {
		ImageLoader.getInstance(context).displayUrlWithPlaceholder(imageView, url, R.drawable.icon_bg_timeline_header);
	}
	
	public void setText(String text) {
		label.setText(text);
	}
	
}
