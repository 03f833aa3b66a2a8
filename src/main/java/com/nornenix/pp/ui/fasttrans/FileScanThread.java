/*
 * Loads camera photos from the database on a worker thread and groups them by date into
 * activity.photoGroups. It then asks the activity to build its item lists, caches allPhotos and
 * adapterItems in AppContext, and sends message 0 to the activity's handler. The activity fields
 * written here are read by the handler once message 0 is delivered.
 */
package com.nornenix.pp.ui.fasttrans;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.db.PhotoDbManager;

import java.util.List;

	/**
	 * 从DB装载照片线程
	 */
	class FileScanThread extends Thread {
		
        final PCTransmissionActivity activity;
        
        FileScanThread(PCTransmissionActivity pctransmissionactivity) {
            super();
            activity = pctransmissionactivity;
        }

        @Override
		public void run() {
			PhotoDbManager  photoDbManager = AppContext.getDbHelper().getPhotoDbManager();
			List photos = photoDbManager.loadCameraPhotos(activity, 1);
    		activity.photoGroups = photoDbManager.groupPhotosByDate(activity, photos, activity.itemIndex, 1);
    		// Must run before the caching below, because the cached lists are read from the
    		// activity right after this call.
    		activity.buildPhotoItems();
    		//缓存所有图片
    		AppContext.setHistoryList(activity.allPhotos);
    		AppContext.setNoticeList((List) activity.adapterItems);
			activity.handler.sendEmptyMessage(0);
		}
	}
