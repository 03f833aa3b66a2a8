/*
 * Callback that receives a new position as an integer value.
 */
package com.nornenix.pp.common.view;

public interface OnPositionChangedListener {
	public void onPositionChanged(int position);
}
