/*
 * Flattens sections into list positions: section i takes getItemCount(i)+1 positions, the first
 * being its header. getCount and both position lookups rescan the sections from the start on every
 * call; getItem, getItemId, getItemViewType and getView route flat positions to the per-section
 * abstract methods.
 */
package com.nornenix.pp.other;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections, each shown as a header row followed by its item rows, for
 * PinnedHeaderListView. List positions count the header rows.
 */
public abstract class SectionAdapter extends BaseAdapter {

	/**
	 * Type 0 for header rows, 1 for item rows; getViewTypeCount returns 2 to match, so ListView
	 * recycles them apart.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public abstract int getSectionCount();

	public abstract int getItemCount(int section);

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 counts each section's header row: sections of 2 and 0 items give 3+1 = 4
			// positions.
			count += getItemCount(i) + 1;
		}
		return count;
	}

	/**
	 * Section that list position belongs to (its header or one of its items).
	 */
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getItemCount(i) + 1;
			// Example: sections of 2 and 3 items give ranges [0,3) and [3,7); position 4 is
			// section 1.
			if (position < end) {
				return i;
			}
			start = end;
		}
		return -1;
	}

	/**
	 * Index of that list position inside its section, or -1 for a header row.
	 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getItemCount(i) + 1;
			if (position < end) {
				// In that example position 3 gives 3-3-1 = -1, the header; position 4 gives 0.
				return position - start - 1;
			}
			start = end;
		}
		// Past the last section this also gives -1, so isSectionHeader reports true for such
		// positions.
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}

	@Override
	public Object getItem(int position) {
		int inSection = getPositionInSectionForPosition(position);
		// Header rows carry no item: null here and id -1 below.
		return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
	}

	@Override
	public long getItemId(int position) {
		int inSection = getPositionInSectionForPosition(position);
		return inSection < 0 ? -1 : getItemId(getSectionForPosition(position), inSection);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		if (inSection < 0) {
			return getHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}
}
