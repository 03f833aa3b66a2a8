package com.nornenix.pp.common.view;

/**
 * Clicks from the top bar (CommonTopView, MainTopView): the left back view and the right
 * next/action text.
 */
public interface TopBarListener {
	public void onTopClick();

	/**
	 * Fired when the right text is released (see NextTouchListener).
	 */
	public void onActionTextClick();
}
