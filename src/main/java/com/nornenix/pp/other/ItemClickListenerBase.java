/*
 * Both callbacks turn the raw ListView position into a SectionAdapter position. They subtract the
 * header view count and unwrap any HeaderViewListAdapter, then ask the adapter for the section and
 * in-section index before calling the abstract hooks.
 */
package com.nornenix.pp.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * Click listener of a PinnedHeaderListView: a click on an item row reports its section and its
 * index in that section; a long click on any row reports its section. Header rows take no click.
 */
public abstract class ItemClickListenerBase implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	public abstract void onChildClick(AdapterView<?> parent, View view, int section, int position, long id);

	public abstract void onChildLongClick(AdapterView<?> parent, View view, int section, long id);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
		SectionAdapter adapter = sectionAdapter(parent);
		// Header views added to the ListView come before the adapter rows: with one header view,
		// raw position 3 is adapter position 2.
		int position = rawPosition - headerCount(parent);
		// Returns silently for header or footer views, section header rows, or an adapter that is
		// not a SectionAdapter.
		if (adapter == null || position < 0 || position >= adapter.getCount() || adapter.isSectionHeader(position)) {
			return;
		}
		onChildClick(parent, view, adapter.getSectionForPosition(position),
				adapter.getPositionInSectionForPosition(position), id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int rawPosition, long id) {
		SectionAdapter adapter = sectionAdapter(parent);
		int position = rawPosition - headerCount(parent);
		// Section header rows pass here; false marks the long click as not consumed.
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return false;
		}
		onChildLongClick(parent, view, adapter.getSectionForPosition(position), id);
		return true;
	}

	private static int headerCount(AdapterView<?> parent) {
		return parent instanceof android.widget.ListView ? ((android.widget.ListView) parent).getHeaderViewsCount() : 0;
	}

	private static SectionAdapter sectionAdapter(AdapterView<?> parent) {
		Object adapter = parent.getAdapter();
		// ListView wraps its adapter in a HeaderViewListAdapter once header or footer views exist,
		// so unwrap it first.
		if (adapter instanceof HeaderViewListAdapter) {
			ListAdapter wrapped = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			adapter = wrapped;
		}
		return adapter instanceof SectionAdapter ? (SectionAdapter) adapter : null;
	}
}
