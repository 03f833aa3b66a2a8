package com.nornenix.pp.fragment;

/**
 * Host callbacks for tab selection. ActivityListFragment casts its activity to this type.
 */
public interface TabHost2 {
	public abstract void showFirstTab(int index);
	public abstract void showSecondTab(int index);
}
