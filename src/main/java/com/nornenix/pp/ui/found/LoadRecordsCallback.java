/*
 * Fills the growth screen's height and weight lists for the current baby, then sends message 0 so
 * RecordWeightHeightHandler dismisses the loading dialog and shows the tab for the current mode.
 * On network failure or server error, both lists are replaced from the local media store. On
 * success, the server list is sorted by record time, replaces the baby's locally stored records,
 * and is split between the two lists.
 */
package com.nornenix.pp.ui.found;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.DaoManager;
import com.nornenix.pp.model.ParserRecordWeightHeightInfo;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.RecordWeightHeightInfo;
import com.nornenix.pp.manager.ResultCallback;

import java.util.Collections;
import java.util.List;

class LoadRecordsCallback implements ResultCallback {

	final RecordWeightHeightActivity activity;

	LoadRecordsCallback(RecordWeightHeightActivity growthInformationActivity) {
		this.activity = growthInformationActivity;
	}

	@Override
	public void onFailure() {
		// Offline fallback: the activity's lists are replaced rather than appended to, so these
		// reflect only what is stored locally for this baby.
		activity.heightRecords = DaoManager.getInstance(activity.context).getMediaDao().findHeightRecords(AppContext.currentBaby.getBid());
		activity.weightRecords = DaoManager.getInstance(activity.context).getMediaDao().findWeightRecords(AppContext.currentBaby.getBid());
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onServerError(int errorCode, String errorString) {
		activity.heightRecords = DaoManager.getInstance(activity.context).getMediaDao().findHeightRecords(AppContext.currentBaby.getBid());
		activity.weightRecords = DaoManager.getInstance(activity.context).getMediaDao().findWeightRecords(AppContext.currentBaby.getBid());
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onSuccess(ParserResult requestResult) {
		try {

			List<RecordWeightHeightInfo> listInfos = ((ParserRecordWeightHeightInfo) requestResult).getRecordList();

			// a baby without growth records gets no list
			if (listInfos != null) {
				// Sorting before the split keeps both lists in ascending getRecordtime order, as
				// defined by RecordTimeComparator.
				Collections.sort(listInfos, new RecordTimeComparator(activity));
			}
			DaoManager.getInstance(activity.context).getMediaDao().replaceByBid(AppContext.currentBaby.getBid(), listInfos);
			if (listInfos != null && listInfos.size() > 0) {
				for (int i = 0; i < listInfos.size(); i++) {

					// A record joins the height list when its height is positive and the weight
					// list when its weight is positive, so one entry can appear in both. A weight
					// of -1, as written by SaveWeightClickListener, keeps it out of the weight
					// list.
					if (listInfos.get(i).getHeight() > 0) {
						activity.heightRecords.add(listInfos.get(i));
					}
					if (listInfos.get(i).getWeight() > 0) {
						activity.weightRecords.add(listInfos.get(i));
					}
				}
			}

			activity.handler.sendEmptyMessage(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
