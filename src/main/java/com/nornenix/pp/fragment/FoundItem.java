/*
 * Plain data for one Found list row, which FoundAdapter reads directly. It holds an icon resource,
 * a label, a placeholder flag, and styles for the top and bottom dividers. A new item is not a
 * placeholder and has NO_SPLIT on both dividers.
 */
package com.nornenix.pp.fragment;

class FoundItem {
	final FoundFragment fragment;
	
	/**
	 * Divider styles that FoundAdapter checks; any other value leaves the divider view as it was.
	 */
	public static final int SPLIT_FULL = 1;
	public static final int SPLIT_PAD = 2;
	public static final int NO_SPLIT = 0;

	private int iconRes;
	private String text;
	boolean placeholder;
	int topSplit;
	int bottomSplit;

	public FoundItem(FoundFragment fragment) {
		super();
		this.fragment = fragment;	
		placeholder = false;
		topSplit = NO_SPLIT;
		bottomSplit = NO_SPLIT;
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setTopSplit(int topSplit) {
		this.topSplit = topSplit;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPlaceholder(boolean placeholder) {
		this.placeholder = placeholder;
	}

	public String getText() {
		return text;
	}

	public void setBottomSplit(int bottomSplit) {
		this.bottomSplit = bottomSplit;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

}
