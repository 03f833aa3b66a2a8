package com.nornenix.pp.listener;

/**
 * Reports the list position of the family member picked in a member grid.
 */
public interface MemberPositionListener {
	public void onPositionSelected(int position);
}
