/*
 * Runs the history query off the UI thread, stores the result in activity.records and then signals
 * HistoryRecordHandler with message 0.
 */
package com.nornenix.pp.ui.fasttrans;

import com.nornenix.pp.AppContext;

	/**
	 * 查找传图历史记录的线程<br>
	 */
	class LoadHistoryThread extends Thread {

        final HistoryRecordActvity activity;
        
        LoadHistoryThread(HistoryRecordActvity historyrecordactvity) {
            super();
            activity = historyrecordactvity;
        }

        @Override
		public void run() {
			activity.records = AppContext.getDbHelper().getPhotoDbManager().findGrowExperienceInfos(0);
			// The message is sent only after records has been assigned, so the handler reads the
			// finished result.
			activity.handler.sendEmptyMessage(0);
		}
	}
