/*
 * Handler for the history screen: when message 0 arrives from LoadHistoryThread, it wraps
 * activity.records in a HistoryRecordAdapter and attaches it to sendListView.
 */
package com.nornenix.pp.ui.fasttrans;

import android.os.Handler;
import android.os.Message;

import com.nornenix.pp.adapter.HistoryRecordAdapter;

	/**
	 * 历史记录界面的消息处理手柄<br>
	 * 	0) 历史记录加载完成后设置列表适配器
	 */
	class HistoryRecordHandler extends Handler {
        
        final HistoryRecordActvity activity;
        
        HistoryRecordHandler(HistoryRecordActvity historyrecordactvity) {
            super();
            activity = historyrecordactvity;
        }

        @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// A null result from the database query leaves the list with no adapter, so
					// the list simply stays empty.
					if(activity.records != null){
						HistoryRecordAdapter adapter = new HistoryRecordAdapter(activity, activity.records);
						activity.sendListView.setAdapter(adapter);
					}
					break;
				default:
					break;
			}
		}
	}
