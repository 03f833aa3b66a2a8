/*
 * Feeds the dialog's shareItems list to its grid. Each cell is built in code as an icon above a
 * label, and recycled cells are reused.
 */
package com.nornenix.pp.common.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShareItemAdapter extends BaseAdapter {
	
	final ShareDialog dialog;
	
	public ShareItemAdapter(ShareDialog dialog) {
	  this.dialog = dialog;
	}
	
	@Override
	public int getCount() {
	  return dialog.shareItems.size();
	}
	
	@Override
	public Object getItem(int position) {
	  // Returns null, and getItemId returns 0; clicks read dialog.shareItems by position instead
	  // of using these.
	  return null;
	}
	
	@Override
	public long getItemId(int position) {
	  return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  // A recycled cell already has its icon and label children, so only their content is bound
	  // again.
	  if (convertView == null) {
		convertView = createItemView();
	  }
	  // The ids 256 and 512 must match the ones set in createItemView, or findViewById returns
	  // null.
	  ImageView imageView = (ImageView) convertView.findViewById(256);
	  TextView textView = (TextView) convertView.findViewById(512);
	  ShareItem localShareItem = (ShareItem) dialog.shareItems.get(position);
	  imageView.setImageResource(localShareItem.iconRes);
	  textView.setText(localShareItem.label);
	  return convertView;
	}
	
	private View createItemView() {
	  LinearLayout layout = new LinearLayout(dialog.getContext());
	  layout.setOrientation(LinearLayout.VERTICAL);
	  // Five density-independent pixels, for example 15 px at density 3.0, used for the vertical
	  // padding and the label's top margin.
	  int i = (int) (dialog.density * 5);
	  layout.setPadding(0, i, 0, i);
	  layout.setGravity(Gravity.CENTER);
	  
	  ImageView imageView = new ImageView(dialog.getContext());
	  layout.addView(imageView);
	  imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	  imageView.setId(256);
	  
	  TextView textView = new TextView(dialog.getContext());
	  layout.addView(textView);
	  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	  layoutParams.topMargin = (int) (dialog.density * 5);
	  textView.setLayoutParams(layoutParams);
	  textView.setTextColor(Color.parseColor("#333333"));
	  textView.setTextSize(14);
	  textView.setId(512);
	  
	  return layout;
	}
}
