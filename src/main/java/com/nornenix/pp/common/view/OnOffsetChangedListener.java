/*
 * Callback that receives an updated offset as a float value.
 */
package com.nornenix.pp.common.view;

public interface OnOffsetChangedListener {
	public void onOffsetChanged(float offset);
}
