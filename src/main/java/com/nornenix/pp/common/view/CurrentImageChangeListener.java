package com.nornenix.pp.common.view;

import android.view.View;

/**
 * Receives the index and view of the image now first in CustomHorizontalScrollView.
 */
public interface CurrentImageChangeListener {
	public void onCurrentImageChanged(int position, View view);
}
