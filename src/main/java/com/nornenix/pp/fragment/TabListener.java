package com.nornenix.pp.fragment;

/**
 * Declares the same two tab callbacks as TabHost2, each taking an index.
 */
public interface TabListener {
	public abstract void showFirstTab(int index);
	public abstract void showSecondTab(int index);
}
