package com.nornenix.pp.model;

import com.lidroid.xutils.db.annotation.Table;

/**
 * A photo in the transfer history: PhotoDbManager.findGrowExperienceInfos selects rows by userId
 * and createTime, and HistoryRecordAdapter shows them as PhotoInfo.
 */
@Table(name = "t_grow_experience")
public class GrowExperienceInfo extends PhotoInfo {

	/**
	 * Adds no fields; its rows differ from t_images only by the table.
	 */
	private static final long serialVersionUID = 1L;
}
