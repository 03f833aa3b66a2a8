/*
 * Orders growth records by ascending record time by subtracting their getRecordtime values. For
 * example, times 5 and 3 give 2, so the first record sorts after the second.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.model.RecordWeightHeightInfo;

import java.util.Comparator;

class RecordTimeComparator implements Comparator {

	final RecordWeightHeightActivity activity;

	RecordTimeComparator(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public int compare(Object obj1, Object obj2) {

		RecordWeightHeightInfo geovisitorMap1 = (RecordWeightHeightInfo) obj1;
		RecordWeightHeightInfo geovisitorMap2 = (RecordWeightHeightInfo) obj2;
		return geovisitorMap1.getRecordtime() - geovisitorMap2.getRecordtime();

	}

}
