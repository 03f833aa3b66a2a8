/*
 * Parameterless callback, used here for input dismissal and media action clicks.
 */
package com.nornenix.pp.common.view;

public interface OnActionListener {
	public void onActionTriggered();
}
