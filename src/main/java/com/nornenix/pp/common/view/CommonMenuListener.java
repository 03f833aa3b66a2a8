/*
 * Callback for a menu, told either that it was cancelled or which position was chosen.
 */
package com.nornenix.pp.common.view;

public abstract interface CommonMenuListener {
	public abstract void onCancel();
	public abstract void onItemSelected(int paramInt);
}
