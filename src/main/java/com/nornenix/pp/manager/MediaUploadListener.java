/*
 * Receives the transfer events for the one media file currently being uploaded in the batch keyed
 * by bid, and moves the batch on. Progress is turned into a percentage and forwarded to listeners
 * only for scope 1 batches that are still uploading. On success the server's resource id, url and
 * name are stored on the current MediaInfo, the local image is marked in the media store and
 * cached, and for album batches the photo row is updated. On error the photo is flagged as failed
 * and the failure is counted. Either outcome advances the media position and then, as
 * shouldReleaseGrowItem decides, either releases the current item through dispatchUpload or
 * uploads the next file through uploadMedia.
 */
package com.nornenix.pp.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.nornenix.pp.common.image.ImageLoader;
import com.nornenix.pp.model.GrowItemInfo;
import com.nornenix.pp.model.LeadPhotoInfo;
import com.nornenix.pp.model.MediaInfo;
import com.nornenix.pp.model.ParserFileResult;
import com.nornenix.pp.model.ParserResult;
import com.nornenix.pp.model.UploadResultBean;
import com.nornenix.util.StringUtils;

class MediaUploadListener  implements StringCallback {
	private final String bid;
	private final String uid;
	private final int scope;
	final UploadManager owner;

	MediaUploadListener(final UploadManager upman, String bid, String uid, int scope) {
		owner = upman;
		this.bid = bid;
		this.uid = uid;
		this.scope = scope;
	}

	@Override
	public void onLoaded(String bitmap) {
	}
	@Override
	public void onProgress(String url, final long total, final long current,
			final boolean upload) {
		// A zero total is skipped here, which also keeps the percentage below from dividing by
		// zero.
		if (owner.listeners != null && total > 0 && owner.uploadBeans.get(bid) != null) {
			int curScope = ((UploadResultBean)owner.uploadBeans.get(bid)).getScope();
			try {
				if(curScope == 1){
					int i = 0;
					// Integer percentage: current 300 of total 1200 gives 30000 / 1200 = 25.
					// Values above 100 are clamped to 100.
					int progress = (int) ((current * 100) / total);
					if (total < 0) {
						progress = 0;
					}
					if(progress > 100){
						progress = 100;
					}
					// A cancelled batch reports cancellation on every progress tick instead of
					// progress.
					if (((UploadResultBean)owner.uploadBeans.get(bid)).isCancle()) {
						for(i=0;i<owner.listeners.size();i++){
							((UploadListener)owner.listeners.get(i)).onCancelled();
						}
						return;
					}
					// When isUploading is false, progress is dropped without any listener call.
					if (!((UploadResultBean)owner.uploadBeans.get(bid)).isUploading()) {
						return;
					}
					for(i=0;i<owner.listeners.size();i++){
						((UploadListener)owner.listeners.get(i)).onMediaProgress(bid, progress, current, total);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onResult(String url, ParserResult result) {
		int i = 0;
		try {
			// A missing or cancelled batch only notifies cancellation. The uploaded file is not
			// recorded and the batch does not advance.
			if (owner.uploadBeans.get(bid) == null || ((UploadResultBean)owner.uploadBeans.get(bid)).isCancle()) {
				for(i=0;i<owner.listeners.size();i++){
					((UploadListener)owner.listeners.get(i)).onCancelled();
				}
				return;
			}

			ParserFileResult r = (ParserFileResult)result;
			if(r != null && !StringUtils.isEmpty(r.getResourceid())){
				((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentMediaInfo().setResourceId(r.getResourceid());
				((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentMediaInfo().setResourceUrl(r.getResourceurl());
				((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentMediaInfo().setResourceName(r.getResourcename());
			}else{
				// A result without a resource id is handled as a failed upload.
				onError(url, null);
				return;
			}
			
			try {
				// mark the local image as uploaded in the media store
				ContentResolver resolver = owner.context.getContentResolver();
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DESCRIPTION, "uploaded");
				// Rows are matched on the DATA column, so url here is the local file path of the
				// uploaded image.
				resolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Images.Media.DATA + "=?" ,new String[]{url});
				// The local file is cached under the remote url only when the disk cache has no
				// file for that url yet.
				if(ImageLoader.getInstance(owner.context).getDiskCacheFile(r.getResourceurl()) == null){
					ImageLoader.getInstance(owner.context).cacheLocalBitmap(r.getResourceurl(), url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			GrowItemInfo currentGrowItem;
			MediaInfo currentMediaInfo;
			// Album batches (releaseTo 0) store the uploaded resource against this bid and uid and
			// the current item's post time.
			if (owner.uploadBeans.get(bid) != null && ((UploadResultBean)owner.uploadBeans.get(bid)).getReleaseTo() == 0) {
				currentGrowItem = ((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentGrowItem();
				currentMediaInfo = ((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentMediaInfo();
				LeadPhotoInfo upmedia = new LeadPhotoInfo(currentMediaInfo);
				upmedia.setBid(bid);
				upmedia.setUid(uid);
				upmedia.setPostTime(currentGrowItem.getPostTime());
				owner.store.updatePhoto(upmedia);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This step also runs after an exception in the block above, so a failure while recording
		// the result still moves on to the next file or release.
		if (owner.uploadBeans.get(bid) != null) {
			// When shouldReleaseGrowItem is true, the current item is released through
			// dispatchUpload; otherwise the next file is uploaded. In both branches the media
			// position is advanced before the owner schedules the next task.
			if(((UploadResultBean)owner.uploadBeans.get(bid)).shouldReleaseGrowItem()){
				((UploadResultBean)owner.uploadBeans.get(bid)).addCurrenMediaPosition();
				owner.dispatchUpload(uid,bid,scope);
			}else{
				((UploadResultBean)owner.uploadBeans.get(bid)).addCurrenMediaPosition();
				owner.uploadMedia(uid,bid,scope);
			}
		}
	}
	/**
	 * Also reached from onResult when the server returns no resource id. msg is not used either
	 * way.
	 */
	@Override
	public void onError(String url, String msg) {
		try {
			GrowItemInfo currentGrowItem;
			MediaInfo currentMediaInfo;
			if (owner.uploadBeans.get(bid) == null || ((UploadResultBean)owner.uploadBeans.get(bid)).isCancle()) {
				for(int i=0;i<owner.listeners.size();i++){
					((UploadListener)owner.listeners.get(i)).onCancelled();
				}
				return;
			}
			// For album batches, the stored photo row is flagged as failed using the bid and uid
			// of the current item rather than this listener's fields.
			if (((UploadResultBean)owner.uploadBeans.get(bid)).getReleaseTo() == 0) {
				currentGrowItem = ((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentGrowItem();
				currentMediaInfo = ((UploadResultBean)owner.uploadBeans.get(bid)).getCurrentMediaInfo();
				LeadPhotoInfo upmedia = new LeadPhotoInfo(currentMediaInfo);
				upmedia.setBid(currentGrowItem.getBid());
				upmedia.setUid(currentGrowItem.getUid());
				upmedia.setPostTime(currentGrowItem.getPostTime());
				upmedia.setUploadFailed(true);
				owner.store.updateUploadFailed(upmedia);
			}

			((UploadResultBean)owner.uploadBeans.get(bid)).addFailedSize();
			if(((UploadResultBean)owner.uploadBeans.get(bid)).shouldReleaseGrowItem()){
				((UploadResultBean)owner.uploadBeans.get(bid)).addCurrenMediaPosition();
				owner.dispatchUpload(uid,bid,scope);
			
			}else{
					((UploadResultBean)owner.uploadBeans.get(bid)).addCurrenMediaPosition();
					owner.uploadMedia(uid,bid,scope);
			}
		} catch (Exception e) {
			// An exception here leaves the batch with no next task scheduled.
			e.printStackTrace();
		}
	}
	
	
}
