package com.nornenix.pp.listener;

import java.util.Map;

/**
 * Reports changes of a media selection: the whole selection map, and the number selected.
 */
public interface MediaSelectListener {
	public void onSelectChanged(Map selected);

	public void onSelectCountChanged(int count);
}
