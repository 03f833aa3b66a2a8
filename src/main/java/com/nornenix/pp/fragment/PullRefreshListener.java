/*
 * Forwards the library's pull callback: mode 1 with a non-empty list and refreshing false loads
 * newer records, and anything else loads older ones.
 */
package com.nornenix.pp.fragment;

class PullRefreshListener
    implements com.handmark.pulltorefresh.library.b
{
    final GrowTimelineFragment owner;

    PullRefreshListener(GrowTimelineFragment growtimelinefragment)
    {
	super();
	owner = growtimelinefragment;
    }

    @Override
    public void a(int mode)
    {
	if ((mode == 1) && (owner.growItems != null) && (owner.growItems.size() > 0) && !owner.refreshing) {
	    owner.loadNewer();
	} else {
	    owner.loadOlder();
	}
    }
}
