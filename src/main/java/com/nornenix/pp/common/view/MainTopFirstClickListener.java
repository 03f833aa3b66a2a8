/*
 * Runs the optional external listener first and then switches the top view to the family
 * selection, so the listener sees the old selection.
 */
package com.nornenix.pp.common.view;

import android.view.View;

class MainTopFirstClickListener implements View.OnClickListener {
	final MainTopView view;
	private final View.OnClickListener listener;
	MainTopFirstClickListener(MainTopView paramMainTopView,
			android.view.View.OnClickListener paramOnClickListener) {
		this.view = paramMainTopView;
		this.listener = paramOnClickListener;
	}

	@Override
	public void onClick(View paramView) {
		if (this.listener != null)
			listener.onClick(paramView);
		view.selectFamily();
	}
}
