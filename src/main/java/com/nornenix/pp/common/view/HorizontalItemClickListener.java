package com.nornenix.pp.common.view;

import android.view.View;

/**
 * Receives a tap on an item of CustomHorizontalScrollView with the item's index.
 */
public interface HorizontalItemClickListener {
	public void onItemClick(View view, int position);
}
