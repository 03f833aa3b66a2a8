/*
 * Loads album data for AlbumsActivity off the UI thread. It queries the camera photos for the
 * current pageSource and groups them by date; for page sources 1, 3 and 7 it also builds an album
 * list, and then it builds the rows. Results are stored on the activity and in AppContext, earlier
 * selections are restored from PhotoManager's upload map, and message 0 asks the handler to
 * refresh. Each stage's duration is logged at verbose level.
 */
package com.nornenix.pp.ui.gallery;

import com.nornenix.pp.AppContext;
import com.nornenix.pp.data.PhotoBucket;
import com.nornenix.pp.db.PhotoDbManager;
import com.nornenix.pp.manager.PhotoManager;
import com.nornenix.pp.model.PhotoInfo;
import com.nornenix.util.Logger;

import java.util.List;

class LoadAlbumsTask implements Runnable {
	final AlbumsActivity activity;

	LoadAlbumsTask(AlbumsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PhotoDbManager photoDbManager = AppContext.getDbHelper().getPhotoDbManager();
		long start = System.currentTimeMillis();
		List<PhotoInfo> allPhotos = photoDbManager.loadCameraPhotos(activity,
				activity.pageSource);
		// An empty result only posts a toast to the UI thread; loading continues with the empty
		// list.
		if (allPhotos.size() == 0) {
			activity.runOnUiThread(new NoPhotosToastRunnable(this));
		}
		long end = System.currentTimeMillis();
		Logger.logVerbose(activity.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<查询全部图片列表耗时：" + (end - start) + "毫秒" + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		start = System.currentTimeMillis();
		activity.groupedPhotos = photoDbManager.groupPhotosByDate(activity,
				allPhotos, 0, activity.pageSource);
		end = System.currentTimeMillis();
		Logger.logVerbose(activity.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<按日期分类耗时：" + (end - start) + "毫秒" + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		if (activity.pageSource == 1
				|| activity.pageSource == 3
				|| activity.pageSource == 7) {
			start = System.currentTimeMillis();
			activity.albumList = photoDbManager.buildAlbumList(activity,
					allPhotos, 0, activity.pageSource);
			end = System.currentTimeMillis();
			Logger.logVerbose(activity.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<按目录分类耗时：" + (end - start) + "毫秒" + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
		}

		start = System.currentTimeMillis();
		activity.buildPhotoRows();
		end = System.currentTimeMillis();
		Logger.logVerbose(activity.tag, "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<改变数据显示耗时：" + (end - start) + "毫秒" + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");

		// The date map is published through AppContext for other screens.
		AppContext.setExtraMap(activity.groupedPhotos);

		// Sources 1, 3 and 7 store results in the history, notice and message lists, and all other
		// sources in the favorite and baby lists. ResetPhotoSelectionTask and
		// ClearPhotoSelectionTask later restore photoBuckets from the notice and baby lists.
		if (activity.pageSource == 1
				|| activity.pageSource == 3
				|| activity.pageSource == 7) {
			AppContext.setHistoryList(activity.allPhotos);
			AppContext.setNoticeList(activity.photoBuckets);
			AppContext.setMessageList(activity.albumList);
		} else {
			AppContext.setFavoriteList(activity.allPhotos);
			AppContext.setBabyList(activity.photoBuckets);
		}
		activity.photoMap = PhotoManager.getInstance().getUploadMap();
		// collectSelectedPhotos runs only when an upload map exists.
		if (activity.photoMap != null) {
			activity.collectSelectedPhotos();
		}

		for (int i = 0; i < activity.photoBuckets.size(); i++) {
			PhotoBucket bucket = activity.photoBuckets.get(i);
			PhotoInfo[] photos = bucket.photos;
			// The first three slots of each bucket's photos array are checked, and null slots are
			// skipped. A photo is marked selected when its local path equals the path of any
			// selected photo, so matching goes by path rather than by object.
			for (int j = 0; j < 3; j++) {
				PhotoInfo photo = photos[j];
				if (photo != null) {
					for (PhotoInfo selected : activity.selectedPhotos) {
						if (photo.getLocalPath().equals(selected.getLocalPath())) {
							photo.setSelected(true);
						}
					}
				}
			}
		}

		// Sent last, after every field has been set, so the handler sees the finished data.
		activity.handler.sendEmptyMessage(0);
	}
}
