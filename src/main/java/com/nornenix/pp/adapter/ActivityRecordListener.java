/*
 * Callback contract through which an activity record row reports like, detail and comment taps,
 * each with the record behind the row.
 */
package com.nornenix.pp.adapter;

import com.nornenix.pp.model.ActivityRecordInfo;

public interface ActivityRecordListener
{
	void onLikeClick(int position, ActivityRecordInfo activityRecordInfo);

	void onDetailClick(ActivityRecordInfo activityRecordInfo);
	
	void onCommentClick(ActivityRecordInfo activityRecordInfo);
}
