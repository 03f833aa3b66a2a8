/*
 * Callback that receives the current pull progress as a float value.
 */
package com.nornenix.pp.common.view;

public interface OnPullProgressListener {
	public void onPullProgress(float progress);
}
