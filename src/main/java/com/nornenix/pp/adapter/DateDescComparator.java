/*
 * Orders keys in reverse String order, so yyyy-MM-dd labels come newest first; non-String keys
 * throw ClassCastException.
 */
package com.nornenix.pp.adapter;

import java.util.Comparator;

class DateDescComparator implements Comparator
{

	public int compareDesc(String lhs, String rhs)
	{
		return rhs.compareTo(lhs);
	}

	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareDesc((String) lhs, (String) rhs);
	}

}
