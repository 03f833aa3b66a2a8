/*
 * Runs on the network executor and hands the bean's current media file to the uploader, with a
 * MediaUploadListener as the callback that advances the batch.
 */
package com.nornenix.pp.manager;

import com.nornenix.pp.model.UploadResultBean;

class MediaUploadTask  implements Runnable {
	final UploadManager owner;
	private final String uid;
	private final String bid;
	private final StringCallback callback;

	MediaUploadTask(UploadManager upman, String bid, String uid,final StringCallback callback) {
		this.owner = upman;
		this.bid = bid;
		this.uid = uid;
		this.callback = callback;
	}

	@Override
	public void run() {
		try {
			// If the batch was removed meanwhile, nothing is uploaded and no callback fires.
			if (this.owner.uploadBeans.get(this.bid) == null) {
				return;
			}
			this.owner.uploader.uploadMedia(this.uid,this.bid,((UploadResultBean)this.owner.uploadBeans.get(this.bid)).getCurrentMediaInfo(),this.callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
