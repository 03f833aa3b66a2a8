package com.nornenix.pp.other;

import android.widget.ListAdapter;

/**
 * Adapter of a PinnedSectionListView: rows of a pinned view type stay at the top of the list
 * while their section scrolls under them.
 */
public interface ListItemProvider extends ListAdapter {
	public boolean isItemViewTypePinned(int viewType);
}
