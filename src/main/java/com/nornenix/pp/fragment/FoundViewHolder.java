/*
 * Caches the child views of one found_item row; FoundAdapter.getView fills it and keeps it in the
 * row's tag.
 */
package com.nornenix.pp.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class FoundViewHolder {
	TextView nameView;
	ImageView iconView;
	TextView nextView;
	ImageView splitTopView;
	ImageView splitBottomView;

	final FoundAdapter adapter;

	FoundViewHolder(FoundAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
